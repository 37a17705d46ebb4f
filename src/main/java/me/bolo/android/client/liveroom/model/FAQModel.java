/*
 * Holds one question-and-answer pair. The raw answer and question strings are parcelled, while the
 * styled SpannableStringBuilder versions are observable binding state only. Each setter stores the
 * text and then notifies bound views with a fixed numeric id. The styled strings are not written
 * to the Parcel, so an instance rebuilt through CREATOR has them null until they are set again.
 */
package me.bolo.android.client.liveroom.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

public class FAQModel extends BaseObservable implements Parcelable {

    public String answer;
    public String question;

    private SpannableStringBuilder questionString;

    @Bindable
    public SpannableStringBuilder getQuestionString() {
        return questionString;
    }

    public void setQuestionString(SpannableStringBuilder questionString) {
        this.questionString = questionString;
        notifyPropertyChanged(115);
    }

    private SpannableStringBuilder answerString;

    @Bindable
    public SpannableStringBuilder getAnswerString() {
        return answerString;
    }

    public void setAnswerString(SpannableStringBuilder answerString) {
        this.answerString = answerString;
        notifyPropertyChanged(3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The answer is written before the question, and the Parcel constructor reads them back in
        // that same order.
        dest.writeString(this.answer);
        dest.writeString(this.question);
    }

    public FAQModel() {
    }

    protected FAQModel(Parcel in) {
        this.answer = in.readString();
        this.question = in.readString();
    }

    public static final Parcelable.Creator<FAQModel> CREATOR = new Parcelable.Creator<FAQModel>() {
        @Override
        public FAQModel createFromParcel(Parcel source) {
            return new FAQModel(source);
        }

        @Override
        public FAQModel[] newArray(int size) {
            return new FAQModel[size];
        }
    };
}
