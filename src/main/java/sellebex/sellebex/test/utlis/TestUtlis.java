/*
 * Maps a sell-type key to its Chinese display label using TextUtils.equals, which tolerates null;
 * an unknown key or null yields null, so callers must check the result.
 */
package sellebex.sellebex.test.utlis;

import android.text.TextUtils;

public class TestUtlis {
    //判断类型
    public static String Selltype(String sellType) {
        if (TextUtils.equals(sellType,"examPackage")){
            return "考试套餐";
        }else if (TextUtils.equals(sellType,"passThrough")){
            return "闯关";
        }else if (TextUtils.equals(sellType,"practiceQuestion")){
            return "练习题库";
        }else if (TextUtils.equals(sellType,"examPaper")){
            return "试卷";
        }
        return null;
    }
}
