/*
 * Holds a parsed questionnaire response as a tree. The root holds a result code and a list of
 * Appform groups. Each group holds Question items, each question holds Answer options, each answer
 * holds Sub fields, and a Sub may hold Lists choices. Gson fills every level from the JSON keys
 * named in @SerializedName. A few setters let code store selections and entered values in the tree
 * in place, while codes, descriptions and flags from the response have no setters.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseQuotationAppFormHealthModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("appform")
    @Expose
    private List<Appform> appform = null;

    /**
     * Sets only these two fields, since this type has no result description. Gson can parse
     * without this constructor, so appform stays null when the key is absent.
     */
    public ResponseQuotationAppFormHealthModel(String resultCode, List<Appform> appform) {
        this.resultCode = resultCode;
        this.appform = appform;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Returns the live list, so changes made through the nested setters are seen by anyone holding
     * this model.
     */
    public List<Appform> getAppform() {
        return appform;
    }

    public static class Appform {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        /**
         * Both Appform and Question carry questType, questGroup and questSignificance, each parsed
         * from its own JSON object. Nothing here copies them from a group to its questions.
         */
        @SerializedName("questType")
        @Expose
        private String questType;
        @SerializedName("questGroup")
        @Expose
        private String questGroup;
        @SerializedName("questSignificance")
        @Expose
        private String questSignificance;
        @SerializedName("question")
        @Expose
        private List<Question> question = null;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getQuestType() {
            return questType;
        }

        public String getQuestGroup() {
            return questGroup;
        }

        public String getQuestSignificance() {
            return questSignificance;
        }

        public List<Question> getQuestion() {
            return question;
        }
    }

    /**
     * One question within a group. Its answer list holds the options and is null when that key is
     * absent.
     */
    public static class Question {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("combineFlag")
        @Expose
        private String combineFlag;
        @SerializedName("questType")
        @Expose
        private String questType;
        @SerializedName("questGroup")
        @Expose
        private String questGroup;
        @SerializedName("questSignificance")
        @Expose
        private String questSignificance;
        /**
         * selectedFlag and selectedFlagValue are separate strings with separate setters, so
         * setting one leaves the other as it was.
         */
        @SerializedName("selectedFlag")
        @Expose
        private String selectedFlag;
        @SerializedName("selectedFlagValue")
        @Expose
        private String selectedFlagValue;
        @SerializedName("answer")
        @Expose
        private List<Answer> answer = null;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public String getCombineFlag() {
            return combineFlag;
        }

        public String getQuestType() {
            return questType;
        }

        public String getQuestGroup() {
            return questGroup;
        }

        public String getQuestSignificance() {
            return questSignificance;
        }

        public String getSelectedFlag() {
            return selectedFlag;
        }

        public void setSelectedFlag(String selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public String getSelectedFlagValue() {
            return selectedFlagValue;
        }

        public void setSelectedFlagValue(String selectedFlagValue) {
            this.selectedFlagValue = selectedFlagValue;
        }

        public List<Answer> getAnswer() {
            return answer;
        }
    }

    /**
     * One answer option. sub is null when the JSON had no sub key, so check it before iterating.
     */
    public static class Answer {

        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("valueSend")
        @Expose
        private String valueSend;
        @SerializedName("holdFlag")
        @Expose
        private String holdFlag;
        @SerializedName("sub")
        @Expose
        private List<Sub> sub = null;

        public String getDesc() {
            return desc;
        }

        public String getValue() {
            return value;
        }

        /**
         * Replaces value only. valueSend keeps its parsed text, so after an edit the two can
         * differ.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getValueSend() {
            return valueSend;
        }

        public String getHoldFlag() {
            return holdFlag;
        }

        public List<Sub> getSub() {
            return sub;
        }
    }

    public static class Sub {

        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("requiredFlag")
        @Expose
        private String requiredFlag;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("valueSend")
        @Expose
        private String valueSend;
        /**
         * valueTemp is a third string beside value and valueSend, with its own setter. setValue
         * and setValueTemp each change only their own field.
         */
        @SerializedName("valueTemp")
        @Expose
        private String valueTemp;
        /**
         * Unlike the other lists it has no null initializer, but an absent key still leaves it
         * null.
         */
        @SerializedName("lists")
        @Expose
        private List<Lists> lists;

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public String getRequiredFlag() {
            return requiredFlag;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueSend() {
            return valueSend;
        }

        public String getValueTemp() {
            return valueTemp;
        }

        public void setValueTemp(String valueTemp) {
            this.valueTemp = valueTemp;
        }

        public List<Lists> getLists() {
            return lists;
        }
    }

    /**
     * Leaf of the tree: a description and a selected string. It has no setter, so its selection
     * stays as parsed.
     */
    public static class Lists {

        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("selected")
        @Expose
        private String selected;

        public String getDesc() {
            return desc;
        }

        public String getSelected() {
            return selected;
        }
    }
}
