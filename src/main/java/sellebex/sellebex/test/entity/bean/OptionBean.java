/*
 * One option of a question: its letter, raw and app-formatted content, the correct-answer marker,
 * and the share of users who chose it.
 */
package sellebex.sellebex.test.entity.bean;

import java.io.Serializable;

/**
 * 试题的一个选项
 */
public class OptionBean implements Serializable {

    private String optOrder; //A、B、C…
    private String optContent;
    /**
     * This is the text OptionAdapter shows next to the option icon.
     */
    private String optContentApp;
    private String optAnswer; //正确的选项等于optOrder
    /**
     * A whole-number percentage: 35 is shown as "35%" and sizes the bar in OptionRateAdapter.
     */
    private int selectRate; //选择此项的人数百分比

    public String getOptOrder() {
        return optOrder;
    }

    public String getOptContent() {
        return optContent;
    }

    public String getOptContentApp() {
        return optContentApp;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public int getSelectRate() {
        return selectRate;
    }
}
