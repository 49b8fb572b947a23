/*
 * Holds a push-notification payload that Gson fills from the "data" member of a JSON object, and
 * lets the inner Data record move between Android components as a Parcelable. NotificationModel
 * only wraps one Data, and Data keeps nine string fields, each mapped by @SerializedName to the
 * JSON key spelled the same way. A parcel round trip works only while writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and Android uses CREATOR to rebuild
 * instances.
 */
package th.co.valrobex.smkall.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every value, including badge, notificationNo and currentStep, is kept as a string, so
     * callers must parse numeric ones themselves. A key missing from the JSON leaves its field
     * null.
     */
    public static class Data implements Parcelable{

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("dl")
        private String dl;

        @Expose
        @SerializedName("actions")
        private String actions;

        @Expose
        @SerializedName("applicationType")
        private String applicationType;

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("badge")
        private String badge;

        @Expose
        @SerializedName("notificationNo")
        private String notificationNo;

        @Expose
        @SerializedName("currentStep")
        private String currentStep;

        /**
         * Takes the fields in the same order as the parcel layout, so a Data built here and one
         * rebuilt from its parcel hold the same values.
         */
        public Data(String url, String message, String dl, String actions, String applicationType, String id, String badge, String notificationNo, String currentStep) {
            this.url = url;
            this.message = message;
            this.dl = dl;
            this.actions = actions;
            this.applicationType = applicationType;
            this.id = id;
            this.badge = badge;
            this.notificationNo = notificationNo;
            this.currentStep = currentStep;
        }

        /**
         * Reads the nine strings in exactly the order writeToParcel writes them. Moving or adding
         * a field in one method but not the other shifts every later value into the wrong field.
         * Null strings survive the round trip, because readString returns null for a null that
         * writeString wrote.
         */
        public Data(Parcel in){
            url = in.readString();
            message = in.readString();
            dl = in.readString();
            actions = in.readString();
            applicationType = in.readString();
            id = in.readString();
            badge = in.readString();
            notificationNo = in.readString();
            currentStep = in.readString();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDl() {
            return dl;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public String getActions() {
            return actions;
        }

        public void setActions(String actions) {
            this.actions = actions;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public String getNotificationNo() {
            return notificationNo;
        }

        public void setNotificationNo(String notificationNo) {
            this.notificationNo = notificationNo;
        }

        public String getCurrentStep() {
            return currentStep;
        }

        public void setCurrentStep(String currentStep) {
            this.currentStep = currentStep;
        }

        /**
         * Returns the same instance as the public CREATOR field, for callers that prefer a getter.
         */
        public static Creator<NotificationModel.Data> getCREATOR() {
            return CREATOR;
        }

        /**
         * Android looks up this static field by name to unparcel Data, for example from an Intent
         * extra. createFromParcel hands off to the Parcel constructor, and newArray only allocates
         * an array of nulls of the requested size.
         */
        public static final Creator<NotificationModel.Data> CREATOR = new Creator<NotificationModel.Data>() {
            @Override
            public NotificationModel.Data createFromParcel(Parcel in) {
                return new NotificationModel.Data(in);
            }

            @Override
            public NotificationModel.Data[] newArray(int size) {
                return new NotificationModel.Data[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored. The write order here defines the parcel format that the
         * Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(url);
            parcel.writeString(message);
            parcel.writeString(dl);
            parcel.writeString(actions);
            parcel.writeString(applicationType);
            parcel.writeString(id);
            parcel.writeString(badge);
            parcel.writeString(notificationNo);
            parcel.writeString(currentStep);
        }
    }
}
