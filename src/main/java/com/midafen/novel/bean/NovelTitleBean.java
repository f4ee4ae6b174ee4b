package com.midafen.novel.bean;

/**
 * A section header in the home recommend list: the section's title and the channel its "more"
 * click opens.
 */
public class NovelTitleBean implements NovelTypeBean {

    private String titleStr;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Headers are item type 3.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
