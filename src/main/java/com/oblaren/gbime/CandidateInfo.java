/*
 * Immutable record of one candidate offered by the decoder: its text plus type, index, page and
 * status numbers, all set once in the constructor and only read back.
 */
package com.oblaren.gbime;

public class CandidateInfo
{

    private int type;

    private int index;

    private int page;

    private int status;

    /**
     * The string that CandidateInfoView measures, draws and shows in its balloon.
     */
    private String text;

    public CandidateInfo(int type, int index, int page, int status, String text)
    {
        this.type = type;
        this.index = index;
        this.page = page;
        this.status = status;
        this.text = text;
    }

    public int getType()
    {
        return type;
    }

    public int getIndex()
    {
        return index;
    }

    public int getPage()
    {
        return page;
    }

    public int getStatus()
    {
        return status;
    }

    public String getText()
    {
        return text;
    }
}
