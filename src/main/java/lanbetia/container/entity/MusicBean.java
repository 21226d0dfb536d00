/*
 * Holds a list of sound files, each of which is only a URL string.
 */
package lanbetia.container.entity;

import java.util.List;

public class MusicBean {
    private List<soundFiles> soundFiles;

    public List<soundFiles> getSoundFiles() {
        return soundFiles;
    }

    public void setSoundFiles(List<soundFiles> soundFiles) {
        this.soundFiles = soundFiles;
    }

    /**
     * Shares its lowercase name with the list field; in the generic type above, soundFiles means
     * this nested class.
     */
    public static class soundFiles {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
