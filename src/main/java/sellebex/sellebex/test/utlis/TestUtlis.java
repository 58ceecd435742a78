package sellebex.sellebex.test.utlis;

import android.text.TextUtils;

public class TestUtlis {
    //判断类型
    public static String Selltype(String oldstr) {
        if (TextUtils.equals(oldstr,"examPackage")){
            return "考试套餐";
        }else if (TextUtils.equals(oldstr,"passThrough")){
            return "闯关";
        }else if (TextUtils.equals(oldstr,"practiceQuestion")){
            return "练习题库";
        }else if (TextUtils.equals(oldstr,"examPaper")){
            return "试卷";
        }
        return null;
    }
}
