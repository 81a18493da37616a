package com.jaiky.imagespickers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library (not served): the picker's settings, made with
 * {@link Builder} and handed to {@link ImageSelector#open}.
 */
public class ImageConfig implements Serializable {

    final ImageLoader imageLoader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final boolean mutiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final int requestCode;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        pathList = new ArrayList<>(builder.pathList);
        requestCode = builder.requestCode;
    }

    /** Fluent builder of an {@link ImageConfig}; single selection of one image unless mutiSelect(). */
    public static class Builder {
        private final ImageLoader imageLoader;
        private int steepToolBarColor = 0xFF333333;
        private int titleBgColor = 0xFF333333;
        private int titleSubmitTextColor = 0xFFFFFFFF;
        private int titleTextColor = 0xFFFFFFFF;
        private boolean mutiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private int requestCode;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** Status bar colour of the picker. */
        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** Lets the user tick several images (up to mutiSelectMaxSize) and confirm them. */
        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Paths shown ticked when the picker opens. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<String>() : pathList;
            return this;
        }

        /** Request code of the picker's activity result. */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
