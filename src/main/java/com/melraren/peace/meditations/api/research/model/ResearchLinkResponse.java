/*
 * Holds the user code and access code for research credentials, or an error when they could not be
 * obtained, and can be written to and rebuilt from an Android Parcel.
 */
package com.melraren.peace.meditations.api.research.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResearchLinkResponse implements Parcelable {

    public static final Creator<ResearchLinkResponse> CREATOR = new Creator<ResearchLinkResponse>() {
        @Override
        public ResearchLinkResponse createFromParcel(Parcel in) {
            return new ResearchLinkResponse(in);
        }

        @Override
        public ResearchLinkResponse[] newArray(int size) {
            return new ResearchLinkResponse[size];
        }
    };

    private final String userCode;
    private final String accessCode;
    /**
     * Not final because the error constructor sets it after delegating to the code constructor.
     */
    private ResearchError error;

    /**
     * Both codes stay null in an error response.
     */
    public ResearchLinkResponse(ResearchError error) {
        this(null, null);
        this.error = error;
    }

    public ResearchLinkResponse(String userCode, String accessCode) {
        this.userCode = userCode;
        this.accessCode = accessCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public ResearchError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "Credentials: { userCode='" + userCode + '\'' +
                ", accessCode='" + accessCode + '\'' +
                '}';
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the error is not part of the
     * parcel, so a rebuilt copy has a null error.
     */
    protected ResearchLinkResponse(Parcel in) {
        userCode = in.readString();
        accessCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userCode);
        dest.writeString(accessCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
