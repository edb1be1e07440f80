// Stand-in for the Appodeal SDK (an ad service): user settings that keep the age and gender given.
package com.appodeal.ads;

import android.util.Log;

public class UserSettings {
    public enum Gender { OTHER, MALE, FEMALE }

    public enum Relation { OTHER, SINGLE, DATING, ENGAGED, MARRIED, SEARCHING }

    int age;
    Gender gender;

    public void setAge(int age) {
        Log.d("Appodeal", "setAge(" + age + ")");
        this.age = age;
    }

    public void setGender(Gender gender) {
        Log.d("Appodeal", "setGender(" + gender + ")");
        this.gender = gender;
    }
}
