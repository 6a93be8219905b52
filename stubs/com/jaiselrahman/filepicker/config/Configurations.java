// Stand-in for the FilePicker library's picker configuration; not the real library.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the picker lists and how many files may be chosen. The stand-in uses only the suffixes and
 * the maximum count; the other settings, a(boolean) to f(boolean), are taken and ignored.
 */
public class Configurations implements Parcelable {
    private final String[] suffixes;
    private final int maxSelection;

    private Configurations(Builder builder) {
        this.suffixes = builder.suffixes;
        this.maxSelection = builder.maxSelection;
    }

    protected Configurations(Parcel in) {
        this.suffixes = in.createStringArray();
        this.maxSelection = in.readInt();
    }

    /**
     * File name suffixes to list, without the dot.
     */
    public String[] getSuffixes() {
        return suffixes;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(suffixes);
        dest.writeInt(maxSelection);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {
        private String[] suffixes = new String[0];
        private int maxSelection = 1;

        public Builder() {
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        public Builder f(boolean value) {
            return this;
        }

        /**
         * Sets the file name suffixes to list, without the dot.
         */
        public Builder a(String... suffixes) {
            this.suffixes = suffixes;
            return this;
        }

        /**
         * Sets how many files are chosen before the picker returns.
         */
        public Builder a(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
