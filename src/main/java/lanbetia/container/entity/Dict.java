/*
 * Holds a single dictValue string, which is null until setDictValue is called.
 */
package lanbetia.container.entity;

public class Dict {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
