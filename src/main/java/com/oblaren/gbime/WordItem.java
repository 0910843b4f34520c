/*
 * Holds one word entry: its type, index, page, status and text, plus optional alternate text. init
 * sets all fields at once, so an object can be filled again. getMars_text and getBallonText both
 * return the alternate text when it is set and the plain text otherwise.
 */
package com.oblaren.gbime;

public class WordItem {
	private int type;
    private int index;
    private int status;
    private int page;
    private String text;
    private String mars_text;

    /**
     * Sets mars_text to null, so a refilled item does not keep the alternate text from its earlier
     * use.
     */
    public void init(int type, int index, int page, int status, String text) {
        this.type = type;
        this.index = index;
        this.page = page;
        this.status = status;
        this.text = text;
        this.mars_text = null;
    }

    public void init(int type, int index, int page, int status, String text, String mars_text) {
        this.type = type;
        this.index = index;
        this.page = page;
        this.status = status;
        this.text = text;
        this.mars_text = mars_text;
    }

	public int getType() {
        return this.type;
    }

	public int getIndex() {
        return this.index;
    }

    public int getPage() {
        return page;
    }

	public int getStatus() {
        return this.status;
    }

	public String getText() {
        return this.text;
    }

	public void setMars_text(String text) {
        this.mars_text = text;
    }
	
	/**
	 * Falls back to text when no alternate text has been set, for example after the five-argument
	 * init.
	 */
	public String getMars_text() {
        return this.mars_text != null ? this.mars_text : this.text;
    }

	public String getBallonText() {
        return this.mars_text != null ? this.mars_text : this.text;
    }
}
