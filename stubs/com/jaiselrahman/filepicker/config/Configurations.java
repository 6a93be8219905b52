// Stand-in for the FilePicker library's picker configuration; not the real library.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the picker lists and how many files may be chosen. The stand-in uses only the suffixes and
 * the maximum count; the flags are kept as given.
 */
public class Configurations implements Parcelable {
    private final boolean[] flags;
    private final String[] suffixes;
    private final int maxSelection;

    private Configurations(Builder builder) {
        this.flags = builder.flags.clone();
        this.suffixes = builder.suffixes;
        this.maxSelection = builder.maxSelection;
    }

    protected Configurations(Parcel in) {
        this.flags = in.createBooleanArray();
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
        dest.writeBooleanArray(this.flags);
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
        /** The values given to a(boolean) to f(boolean), in that order. */
        private final boolean[] flags = new boolean[6];
        private String[] suffixes = new String[0];
        private int maxSelection = 1;

        public Builder() {
        }

        public Builder a(boolean value) {
            flags[0] = value;
            return this;
        }

        public Builder b(boolean value) {
            flags[1] = value;
            return this;
        }

        public Builder c(boolean value) {
            flags[2] = value;
            return this;
        }

        public Builder d(boolean value) {
            flags[3] = value;
            return this;
        }

        public Builder e(boolean value) {
            flags[4] = value;
            return this;
        }

        public Builder f(boolean value) {
            flags[5] = value;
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
