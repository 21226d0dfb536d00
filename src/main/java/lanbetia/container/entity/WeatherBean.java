/*
 * Current weather readings: temperature, humidity, wind power, aqi, pm and a weather description.
 * All of them are stored as strings, so numeric readings keep whatever format they arrived in and
 * need parsing before any arithmetic. Every field is null until its setter runs.
 */
package lanbetia.container.entity;

public class WeatherBean {
    private String temperatureNow;
    private String humidity;
    private String windPower;
    private String aqi;
    private String pm;
    private String weather;

    public String getTemperatureNow() {
        return temperatureNow;
    }

    public void setTemperatureNow(String temperatureNow) {
        this.temperatureNow = temperatureNow;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
