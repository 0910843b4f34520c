/*
 * Holds the resource entry names that callers pass to SkinManager's getDrawableRes, getColorRes
 * and getIntegerRes. Each name is resolved at run time with getIdentifier against the active skin
 * package or this app. Every skin package must therefore define a resource spelled exactly like
 * each value that callers request, in the type of the getter used.
 */
package com.oblaren.gbime.skin;

/**
 * Lookups use the string value, never the constant's name, so renaming a constant is harmless but
 * changing a value breaks every skin package that lacks the new name.
 */
public final class SkinResources {
	/**
	 * Normal, highlighted and quanjiao key backgrounds are separate entries, so a skin must supply
	 * each one that is requested.
	 */
	public static final String KEYBOARD_NORMAL_KEY_BG =
			"keyboard_normal_key_bg";
	public static final String KEYBOARD_NORMAL_KEY_HL_BG =
			"keyboard_normal_key_hl_bg";
	public static final String KEYBOARD_QUANJIAO_KEY_BG =
			"keyboard_quanjiao_key_bg";
	public static final String KEYBOARD_KEY_BG = "keyboard_key_bg";	
	public static final String KEYBOARD_KEY_BG_FUNCTION = "keyboard_key_bg_function";	
	public static final String KEYBOARD_KEY_BG_DISABLE  = "keyboard_key_bg_disable";	
	/**
	 * A name resolves only in the type its getter asks for. Fetching one of these through
	 * getDrawableRes when the skin defines it as a color makes getIdentifier return 0 and starts a
	 * reset.
	 */
	public static final String KEYBOARD_SHADOW_COLOR = "keyboard_shadow_color";
	public static final String KEYBOARD_TEXT_COLOR = "keyboard_text_color";
	public static final String KEYBOARD_KEY_PREVIEW_TEXT_COLOR = 
			"keyboard_key_preview_text_color";
	public static final String KEYBOARD_KEY_PREVIEW_SHADOW_COLOR = 
			"keyboard_key_preview_shadow_color";
	public static final String SYMBOL_BG_PRESSED = "symbol_bg_pressed";
	public static final String SYMBOL_BG_UNPRESSED = "symbol_bg_unpressed";
	public static final String SYMBOL_TEXT_COLOR = "symbol_text_color";
	public static final String KEYBOARD_KEY_FEEDBACK_BACKGROUND =
			"keyboard_key_feedback_background";
	public static final String ARROW_DOWN = "arrow_down";
	public static final String ARROW_DOWN_BLK = "arrow_down_blk";
	public static final String ARROW_UP = "arrow_up";
	public static final String ARROW_UP_BLK = "arrow_up_blk";
	/**
	 * The _blk and _small suffixes are distinct resource names. A skin must define each variant
	 * itself, since no lookup falls back from one to another.
	 */
	public static final String KEYBOARD_BACKGROUND = "keyboard_background";
	public static final String KEYBOARD_SPACE = "keyboard_space";	
	public static final String KEYBOARD_SPACE_SMALL = "keyboard_space_small";
	public static final String KEYBOARD_SPACE_BLK = "keyboard_space_blk";
	public static final String KEYBOARD_DELETE = "keyboard_delete";
	public static final String KEYBOARD_DELETE_SMALL = "keyboard_delete_small";
	public static final String KEYBOARD_DELETE_BLK = "keyboard_delete_blk";
	public static final String KEYBOARD_SEARCH = "keyboard_search";
	public static final String KEYBOARD_SEARCH_BLK = "keyboard_search_blk";
	public static final String KEYBOARD_RETURN = "keyboard_return";
	public static final String KEYBOARD_RETURN_BLK = "keyboard_return_blk";
	public static final String KEYBOARD_SMILE = "keyboard_smile";
	public static final String KEYBOARD_SMILE_BLK = "keyboard_smile_blk";
	public static final String KEYBOARD_RETURN_SMALL = "keyboard_return_small";
	public static final String KEYBOARD_WILDCARD = "keyboard_wildcard";
	public static final String KEYBOARD_WILDCARD_BLK = "keyboard_wildcard_blk";
	public static final String CANDIDATE_VIEW_BACKGROUND = 
			"candidate_view_background";
	public static final String CANDIDATE_BG = "candidate_bg";
	public static final String CANDIDATE_NUMBER_COLOR = 
			"candidate_number_color";
	public static final String CANDIDATE_COLOR = 
			"candidate_color";
	public static final String CANDIDATE_ACTIVE_COLOR = 
			"candidate_active_color";
	public static final String CANDIDATE_SEPARATOR_COLOR =
			"candidate_separator_color";
	public static final String CANDIDATE_BALLOON_BG =
			"candidate_balloon_bg";
	/**
	 * The value keeps the spelling "ballon", so skins must name the resource that way.
	 */
	public static final String CANDIDATE_BALLON_COLOR =
			"candidate_ballon_color";
	public static final String CANDIDATE_ARROW_BG = "candidate_arrow_bg";
	public static final String CANDIDATE_ARROW_LEFT = "candidate_arrow_left";
	public static final String CANDIDATE_ARROW_RIGHT = "candidate_arrow_right";
	public static final String COINCIDING_VIEW_BACKGROUND =
			"coinciding_view_background";
	public static final String COINCIDING_COLOR = 
			"coinciding_color";
	public static final String COINCIDING_KEY_BG =
			"coinciding_key_bg";
	public static final String HANDWRITE_BUTTON_TEXT_COLOR =
			"handwrite_button_text_color";
	public static final String HANDWRITE_BUTTON_BG = 
			"handwrite_button_bg";
	public static final String HANDWRITE_BUTTON_BG_HL =
			"handwrite_button_bg_hl";
	public static final String COMPOSING_HL_BG =
			"composing_hl_bg";
	public static final String COMPOSING_COLOR_HL = "composing_color_hl";
	public static final String CANDIDATE_HL_BG =
			"candidate_hl_bg";
	public static final String HANDWRITE_HOME = 
			"handwrite_home";
	public static final String HANDWRITE_COINCIDING_BG =
			"handwrite_coinciding_bg";
	public static final String HANDWRITE_CANDIDATE_BG = 
			"handwrite_candidate_bg";
	public static final String CAP_ICON = "cap_icon";
	public static final String CAP_ON_ICON = "cap_on_icon";
	/**
	 * The value is "cap_icon_preview", which differs from the constant name.
	 */
	public static final String CAP_ON_PREVIEW = "cap_icon_preview";
	public static final String SYMBOL_LOCK_ICON = "symbol_lock_icon";
	public static final String SYMBOL_UNLOCK_ICON = "symbol_unlock_icon";
	
	/**
	 * The constant says "HANDWROTE", but the lookup uses the value "switch_handwrite_bg".
	 */
	public static final String SWITCH_HANDWROTE_BG  = 
			"switch_handwrite_bg";
	public static final String SWITCH_SETTING_BG   =
			"switch_setting_bg";	
	/**
	 * Whether these resolve as colors, integers or drawables depends only on which SkinManager
	 * getter the caller uses.
	 */
	public static final String CANDIDATE_ARROW_ALPHA_ENABLED = 
			"candidate_arrow_alpha_enabled";
	public static final String CANDIDATE_ARROW_ALPHA_DISABLED = 
			"candidate_arrow_alpha_disabled"; 
	public static final String COINCIDING_ARROW_LEFT = 
			"coinciding_arrow_left";
	public static final String COINCIDING_ARROW_RIGHT = 
			"coinciding_arrow_right";
	public static final String COINCIDING_ARROW_UP = 
			"coinciding_arrow_up";
	public static final String COINCIDING_ARROW_DOWN = 
			"coinciding_arrow_down";
	public static final String COINCIDING_ARROW_BG =
			"coinciding_arrow_bg";
	public static final String COINCIDING_BALLON_COLOR =
			"coinciding_ballon_color";
	/**
	 * Both alpha values are spelled "coincidng", and skin packages must match that spelling
	 * exactly.
	 */
	public static final String COINCIDING_ARROW_ALPHA_ENABLED = 
			"coincidng_arrow_alpha_enabled";
	public static final String COINCIDING_ARROW_ALPHA_DISABLED = 
			"coincidng_arrow_alpha_disabled";			
	public static final String HANDWRITE_BUTTON_BACKGROUND =
			"handwrite_button_background";
	public static final String HANDWRITE_BUTTON_BACKGROUND_FUNCTION =
			"handwrite_button_background_function";
	
	public static final String SWITCH_BG_LEFT_PRESSED = 
			"switch_bg_left_pressed";
	public static final String SWITCH_BG_LEFT_UNPRESSED = 
			"switch_bg_left_unpressed";
	public static final String SWITCH_BG_RIGHT_PRESSED = 
			"switch_bg_right_pressed";
	public static final String SWITCH_BG_RIGHT_UNPRESSED =
			"switch_bg_right_unpressed";
	/**
	 * The value begins "switching_", not "switch_" like the other switch entries.
	 */
	public static final String SWITCH_TEXT_COLOR = 
			"switching_text_color";
	
	/**
	 * The shortcut names are used exactly as written, with a normal and a _blk variant for each.
	 */
	public static final String SHORT_CUT_2E8C_NORMAL = "short_cut_2e8c_normal";
	public static final String SHORT_CUT_2E8C_BLK = "short_cut_2e8c_blk";
	public static final String SHORT_CUT_2EAE_NORMAL = "short_cut_2eae_normal";
	public static final String SHORT_CUT_2EAE_BLK = "short_cut_2eae_blk";
}
