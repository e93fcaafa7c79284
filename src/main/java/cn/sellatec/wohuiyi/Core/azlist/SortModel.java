package cn.sellatec.wohuiyi.Core.azlist;

/**
 * A list entry with the index letter it is sorted and grouped under.
 */
public class SortModel {
    private Object data;
    private String letters;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
