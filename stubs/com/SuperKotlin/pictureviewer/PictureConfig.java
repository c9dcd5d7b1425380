// Stand-in for PictureViewer's PictureConfig: the image list and start position for ImagePagerActivity.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {

    final ArrayList<String> list;
    final int position;

    private PictureConfig(Builder builder) {
        list = builder.list;
        position = builder.position;
    }

    public static class Builder {

        private ArrayList<String> list = new ArrayList<>();
        private int position;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        // The viewer has no download button; every caller turns it off.
        public Builder needDownload(boolean needDownload) {
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
