/*
 * Contract for reading and writing white balance, with an offset and a gain for each of red, green
 * and blue, plus a colour temperature mode. Each setter takes the new value and returns an int
 * result whose meaning is left to the implementation.
 */
package com.ys.rkapi.controll;

public interface ScreenAdjust {

    int getWhiteBalanceGetRedOffset();

    int getWhiteBalanceGetRedGain();

    int getWhiteBalanceGetGreenOffset();

    int getWhiteBalanceGetGreenGain();

    int getWhiteBalanceGetBlueOffset();

    int getWhiteBalanceGetBlueGain();

    int setColortempermode(final int mode);

    int getColortempermode();

    int setWhiteBalanceSetRedOffset(final int redoff);

    int setWhiteBalanceGetRedGain(final int redgain);

    int setWhiteBalanceSetGreenOffset(final int greenoff);

    int setWhiteBalanceSetGreenGain(final int greengain);

    int setWhiteBalanceSetBlueOffset(final int blueoff);

    int setWhiteBalanceSetBlueGain(final int bluegain);
}
