/*
 * One question, shared by paper taking, reports, the level challenge, and practice. It is also a
 * multi-type list item: getItemType returns 1 for qstType 4, which carries sub-questions in
 * queryQuestionList, and 0 otherwise. The setters cover what pages change while the user works:
 * the answer, the blank answers, the favorite id, the note, the two question numbers, and qstId.
 */
package sellebex.sellebex.test.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一道试题（做题、成绩报告、闯关、练习共用）。qstType：1单选 2多选 3判断 4综合 5不定项 6主观 7填空
 */
public class QuestionBean implements Serializable, MultiItemEntity {

    private int id;
    private int qstId;
    private int paperMiddleId;
    private int pointId;
    private String pointName;
    private int qstType;
    private String qstContent;
    private String qstContentApp;
    private String qstAnalyze;
    private String isAsr; //正确答案
    private String optAnswer;
    private int score;
    private int favoritesId; //大于0已收藏
    /**
     * For choice questions this holds option letters, which OptionAdapter matches by containment,
     * so "AC" marks A and C.
     */
    private String userAnswer;
    /**
     * Matched to fillList by index: GapFillingAdapter pairs answer i with blank i.
     */
    private List<String> userFillList; //填空题的答案，每空一个
    private List<String> fillList; //填空题的空，每空一个
    private int status; //1：答错
    private int nu; //报告里的题号
    private int sort; //做题时的题号
    private String noteContent;
    private List<OptionBean> options;
    private List<QuestionBean> queryQuestionList; //综合题的小题

    public int getId() {
        return id;
    }

    public int getQstId() {
        return qstId;
    }

    public void setQstId(int qstId) {
        this.qstId = qstId;
    }

    public int getPaperMiddleId() {
        return paperMiddleId;
    }

    public int getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public int getQstType() {
        return qstType;
    }

    public String getQstContent() {
        return qstContent;
    }

    public String getQstContentApp() {
        return qstContentApp;
    }

    public String getQstAnalyze() {
        return qstAnalyze;
    }

    public String getIsAsr() {
        return isAsr;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public int getScore() {
        return score;
    }

    public int getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(int favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * 不会为空，答题时直接往里面填
     */
    public List<String> getUserFillList() {
        // The first call on a question with no saved answers creates and stores an empty list, so
        // anything added to the returned list stays on the bean. Calling setUserFillList(null)
        // brings back this lazy path.
        if (userFillList == null) {
            userFillList = new ArrayList<>();
        }
        return userFillList;
    }

    public void setUserFillList(List<String> userFillList) {
        this.userFillList = userFillList;
    }

    public List<String> getFillList() {
        return fillList;
    }

    public int getStatus() {
        return status;
    }

    public int getNu() {
        return nu;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public List<QuestionBean> getQueryQuestionList() {
        return queryQuestionList;
    }

    /**
     * 0：普通试题 1：综合题（带小题）
     */
    @Override
    public int getItemType() {
        // Every type other than 4, unknown values included, maps to 0.
        return qstType == 4 ? 1 : 0;
    }
}
