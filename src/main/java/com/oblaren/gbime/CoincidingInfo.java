/*
 * Immutable record with the same five fields as CandidateInfo: text plus type, index, page and
 * status values, all fixed by the constructor and exposed only through getters.
 */
package com.oblaren.gbime;

public class CoincidingInfo
{
    private int type;

    private int index;

    private int page;

    private int status;

    private String text;

    public CoincidingInfo(int type, int index, int page, int status,
            String text)
    {
        this.type = type;
        this.index = index;
        this.page = page;
        this.status = status;
        this.text = text;
    }

    public int getType()
    {
        return this.type;
    }

    public int getIndex()
    {
        return this.index;
    }

    public int getPage()
    {
        return this.page;
    }

    public int getStatus()
    {
        return this.status;
    }

    public String getText()
    {
        return this.text;
    }
}
