/*
 * Builds an Android Keyboard from a layout XML whose keys carry extra styling attributes, and
 * gives subclasses hooks for mapping hardware key codes. The framework's parser calls
 * createKeyFromXml once per key element. That method makes a GBKeyBase and fills its text sizes,
 * normal and disabled drawables and preview flag from the element's attributes. Each of these
 * falls back to a default when its attribute is absent. Subclasses must supply phyKeyToGBKey and
 * may override the punctuation mapping and resetKeyboard. The id given at construction is only
 * stored and handed back by getID.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

public abstract class AbstractGBKeyboard extends Keyboard
{
    private static final String TAG = "AbstractGBKeyboard";

    private int id;

    public AbstractGBKeyboard(Context context, int xmlLayoutResId, int id)
    {
        super(context, xmlLayoutResId);
        this.id = id;
    }

    /**
     * The second form, for keyboards that need no id: getID returns 0.
     */
    public AbstractGBKeyboard(Context context, int xmlLayoutResId)
    {
        this(context, xmlLayoutResId, 0);
    }

    /**
     * Attributes are looked up with no namespace, so the layout writes them unprefixed, e.g.
     * keyTextSize="18". When one is missing, the key keeps 0 for sizes, null for drawables and
     * true for showPreview.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser)
    {
        GBKeyBase key = new GBKeyBase(res, parent, x, y, parser);
        key.setKeyTextSize(getInteger(res, parser, "keyTextSize", 0));
        key.setLabelTextSize(getInteger(res, parser, "labelTextSize", 0));
        key.setKeyBackground(getDrawable(res, parser, "keyBackground", null));
        key.setKeyIcon(getDrawable(res, parser, "keyIcon", null));
        key.setKeyDisableBackground(getDrawable(res, parser, "keyDisableBackground", null));
        key.setKeyDisableIcon(getDrawable(res, parser, "keyDisableIcon", null));
        key.setShowPreview(getBoolean(res, parser, "showPreview", true));
        return key;
    }
    
    /**
     * A resource id of 0 means the attribute is absent or is not a resource reference, so defValue
     * is returned; otherwise the drawable is loaded through Resources.
     */
    public static Drawable getDrawable(Resources res, XmlResourceParser parser, String name, Drawable defValue)
    {
        final int resId = parser.getAttributeResourceValue(null, name, 0);
        if(resId == 0)
        {
            return defValue;
        }
        else
        {
            return res.getDrawable(resId);
        }
    }

    /**
     * Accepts either a resource reference, whose string value is parsed as an int, or a literal. A
     * literal that is not a whole number, e.g. "12sp", is ignored and defValue is kept. A
     * referenced string that is not a number throws NumberFormatException to the caller.
     */
    private int getInteger(Resources res, XmlResourceParser parser, String name,
            int defValue)
    {
        final int resId = parser.getAttributeResourceValue(null, name, 0);
        if (0 == resId)
        {
            final String attrValue = parser.getAttributeValue(null, name);
            if (attrValue != null)
            {
                try
                {
                    defValue = Integer.valueOf(attrValue);
                }
                catch (NumberFormatException nfe)
                {
                }
            }
        }
        else
        {
            defValue = Integer.parseInt(res.getString(resId));
        }
        return defValue;
    }

    /**
     * Reads only the literal text. Boolean.parseBoolean gives true just for "true" in any letter
     * case, so any other text that is present yields false, not defValue.
     */
    private boolean getBoolean(Resources res, XmlResourceParser parser, String name, boolean defValue)
    {
    	final String attrValue = parser.getAttributeValue(null, name);
        if (attrValue != null)
        {
            try
            {
                defValue = Boolean.parseBoolean(attrValue);
            }
            catch (NumberFormatException nfe)
            {
            }
        }
        return defValue;
    }
    
    public int getID()
    {
        return id;
    }
    
    /**
     * Subclasses map a hardware key event to this keyboard's own key code and report keys they
     * cannot map with NoSuchGBKeyException.
     */
    public abstract int phyKeyToGBKey(int keyCode, KeyEvent event)
    throws NoSuchGBKeyException;

    /**
     * Subclasses with punctuation on hardware keys map them here; by default none is.
     */
    public String phyKeyToPunct(int keyCode, KeyEvent event) throws PunctPhyKeyException
    {
        throw new PunctPhyKeyException("keycode : " + keyCode + " doesn't have a punctuation");
    }

    public boolean resetKeyboard()
    {
        return false;
    }

    /**
     * Keyboard key carrying the extra attributes read from the layout XML.
     */
    public static class GBKeyBase extends Keyboard.Key
    {
        /**
         * Zero sizes and null drawables are the unset values that createKeyFromXml leaves when the
         * layout omits an attribute.
         */
        private int mKeyTextSize = 0;
        private int mLabelTextSize = 0;
        private Drawable mKeyBackground = null;
        private Drawable mKeyIcon = null;
        /**
         * Not read from XML; a key starts enabled and changes only through setEnabled.
         */
        private boolean mEnabled = true;
        private Drawable mKeyDisableBackground = null;
        private Drawable mKeyDisableIcon = null;
        /**
         * Defaults to true, the same default createKeyFromXml uses when parsing.
         */
        private boolean mShowPreview = true;
  
        public GBKeyBase(Resources res, Keyboard.Row parent, int x, int y,
                XmlResourceParser parser)
        {
            super(res, parent, x, y, parser);
        }

		public int getKeyTextSize() 
		{
            return mKeyTextSize;
		}

		public void setKeyTextSize(int value) 
		{
		    mKeyTextSize = value;
		}

		public int getLabelTextSize() 
		{
            return mLabelTextSize;
		}

		public void setLabelTextSize(int value) 
		{
		    mLabelTextSize = value;
		}

		public Drawable getKeyBackground() 
		{
            return mKeyBackground;
		}

		public void setKeyBackground(Drawable value) 
		{
            mKeyBackground = value;
		}

		public Drawable getKeyIcon() 
		{
            return mKeyIcon;
		}

		public void setKeyIcon(Drawable value) 
		{
            mKeyIcon = value;
		}


		public boolean getEnabled() 
		{
            return mEnabled;
		}
		

		public void setEnabled(boolean value) 
		{
		    mEnabled = value;
		}

		public Drawable getKeyDisableBackground() 
		{
            return mKeyDisableBackground;
		}

		public void setKeyDisableBackground(Drawable value) 
		{
            mKeyDisableBackground = value;
		}


		public Drawable getKeyDisableIcon() 
		{
            return mKeyDisableIcon;
		}

		public void setKeyDisableIcon(Drawable value) 
		{
            mKeyDisableIcon = value;
		}

		public boolean isShowPreview() 
		{
            return mShowPreview;
		}

		public void setShowPreview(boolean value) 
		{
            mShowPreview = value;
		}
    }
}
