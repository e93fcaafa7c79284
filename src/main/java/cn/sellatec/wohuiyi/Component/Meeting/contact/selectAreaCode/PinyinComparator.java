/*
 * Orders sort letters with "#" ahead of every other letter and the rest by String.compareTo; for
 * example "#" comes before "A", and "A" before "B".
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.selectAreaCode;

import cn.sellatec.wohuiyi.Core.azlist.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getLetters().equals("#") && !o2.getLetters().equals("#")) {
            return -1;
        } else if (!o1.getLetters().equals("#") && o2.getLetters().equals("#")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
