/*
 * Record carrying one support request: the question and answer, a contact email, locale, device,
 * OS and app versions, premium status, Firebase id, account email and a log file. toString lists
 * every field in quoted form but prints only the log file's name.
 */
package com.melraren.peace.meditations.api.config.model;

import java.io.File;

public record SupportData(String question, String answer, String email, String locale, String device, String osVersion,
                          String appVersion, String premium, String firebaseId, String accountEmail, File logFile) {

    @Override
    public String toString() {
        // logFile.getName() is called directly, so a null logFile throws NullPointerException
        // here, while any other null field prints as null.
        return "{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", email='" + email + '\'' +
                ", locale='" + locale + '\'' +
                ", device='" + device + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", premium='" + premium + '\'' +
                ", firebaseId='" + firebaseId + '\'' +
                ", accountEmail='" + accountEmail + '\'' +
                ", logFile=" + logFile.getName() +
                '}';
    }
}
