/*
 * Describes a play schedule as a tree. A date holds schedule windows with begin and end time
 * strings, each window holds programs, and each program holds a duration string, a background
 * material and colour, and a list of components. A component extends subComponents, so it carries
 * the same type code, size, offset, config and materials, plus a code and a list of subComponents
 * of its own. The leaves are materials, which hold file URLs, text, a double duration and a long
 * length. Nothing here parses times, colours or durations, and every list is null until it is set
 * and is returned by reference.
 */
package lanbetia.container.entity;

import java.util.List;

public class NewProgramBean {
    /**
     * Public as well as exposed through a getter and setter, so other code can write it directly
     * without going through setDate.
     */
    public String date;
    private List<schedule> schedule;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<schedule> schedule) {
        this.schedule = schedule;
    }

    /**
     * One time window; beginTime and endTime are kept as strings in whatever format they arrived
     * in, so any comparison of them is left to the caller.
     */
    public static class schedule {
        private String beginTime;
        private String endTime;
        /**
         * The field has the same name as its element class; in the generic, programs means the
         * nested type.
         */
        private List<programs> programs;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<programs> getPrograms() {
            return programs;
        }

        public void setPrograms(List<programs> programs) {
            this.programs = programs;
        }
    }

    /**
     * One program in a window: a code, a duration, background settings and the components laid out
     * on it.
     */
    public static class programs {
        private String code;
        /**
         * A String here, while materials keeps its duration as a double, so the two are read
         * differently.
         */
        private String duration;
        private String backgroundMaterial;
        private String backgroundColor;
        /**
         * Null until setComponents is called; the getter hands back this same list.
         */
        private List<components> components;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getBackgroundMaterial() {
            return backgroundMaterial;
        }

        public void setBackgroundMaterial(String backgroundMaterial) {
            this.backgroundMaterial = backgroundMaterial;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public List<components> getComponents() {
            return components;
        }

        public void setComponents(List<components> components) {
            this.components = components;
        }
    }

    /** A component: a subComponent's fields plus its code and its own sub-components. */
    public static class components extends subComponents {
        /**
         * The parent class has no code field, so this value exists only on components and not on
         * plain subComponents.
         */
        private String code;
        /**
         * The subComponents type declares no child list of its own, so an element typed as
         * subComponents ends the nesting one level below the component.
         */
        private List<subComponents> subComponents;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<subComponents> getSubComponents() {
            return subComponents;
        }

        public void setSubComponents(List<subComponents> subComponents) {
            this.subComponents = subComponents;
        }
    }

    /**
     * Base shape for a placed element: a type code, int size and offset, a config and a list of
     * materials. It is used on its own for sub-components and as the parent of components.
     */
    public static class subComponents {
        private String typeCode;
        /**
         * Width, height and both offsets default to 0 when they are never set; no unit or range is
         * enforced here.
         */
        private int width;
        private int height;
        private int offsetX;
        private int offsetY;
        /**
         * The field is named after its type; getConfig returns this same object, so changes made
         * through it affect the holder.
         */
        private config config;
        private List<materials> materials;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public config getConfig() {
            return config;
        }

        public void setConfig(config config) {
            this.config = config;
        }

        public List<materials> getMaterials() {
            return materials;
        }

        public void setMaterials(List<materials> materials) {
            this.materials = materials;
        }
    }

    /**
     * A leaf media item: file, outer and preview URLs, a text, a duration and a length.
     * FacilitiesBean also holds lists of this type.
     */
    public static class materials {
        private String fileUrl;
        private String outerChain;
        private String previewUrl;
        private String text;
        /**
         * A double, so fractional values such as 2.5 are kept; it defaults to 0.0 when never set.
         */
        private double duration;
        /**
         * A long, so values above the int maximum of 2147483647 still fit.
         */
        private long fileLength;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getOuterChain() {
            return outerChain;
        }

        public void setOuterChain(String outerChain) {
            this.outerChain = outerChain;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }
    }

    /**
     * Display options for a component. animationSpeed and refreshPeriod are strings even though
     * they read like numbers, while backgroundOpacity, fontSize, style and transitionPeriod are
     * ints that default to 0, and playAudio is false unless it is set.
     */
    public static class config {
        private String animation;
        private String animationSpeed;
        private String backgroundColor;
        private String fontColor;
        private String fontStyle;
        private String imageMove;
        /**
         * Kept as a String, unlike the int transitionPeriod below, so a caller needs to parse it
         * before using it as a number.
         */
        private String refreshPeriod;
        private String transition;
        private String cityName;
        /**
         * No range is checked here, so the value is stored exactly as set.
         */
        private int backgroundOpacity;
        private int fontSize;
        private int style;
        private int transitionPeriod;
        /**
         * False by default, so audio is off unless it is set explicitly.
         */
        private boolean playAudio;

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public String getAnimationSpeed() {
            return animationSpeed;
        }

        public void setAnimationSpeed(String animationSpeed) {
            this.animationSpeed = animationSpeed;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(String fontStyle) {
            this.fontStyle = fontStyle;
        }

        public String getImageMove() {
            return imageMove;
        }

        public void setImageMove(String imageMove) {
            this.imageMove = imageMove;
        }

        public String getRefreshPeriod() {
            return refreshPeriod;
        }

        public void setRefreshPeriod(String refreshPeriod) {
            this.refreshPeriod = refreshPeriod;
        }

        public String getTransition() {
            return transition;
        }

        public void setTransition(String transition) {
            this.transition = transition;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getBackgroundOpacity() {
            return backgroundOpacity;
        }

        public void setBackgroundOpacity(int backgroundOpacity) {
            this.backgroundOpacity = backgroundOpacity;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getTransitionPeriod() {
            return transitionPeriod;
        }

        public void setTransitionPeriod(int transitionPeriod) {
            this.transitionPeriod = transitionPeriod;
        }

        public boolean isPlayAudio() {
            return playAudio;
        }

        public void setPlayAudio(boolean playAudio) {
            this.playAudio = playAudio;
        }
    }
}
