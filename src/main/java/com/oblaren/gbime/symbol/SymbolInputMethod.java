/*
 * Base for symbol input methods that page through a symbol keyboard: it keeps the current page
 * index, turns pages and toggles the keyboard lock through its own keys, and reports every other
 * key code as unhandled. The keyboard given to the constructor must be a SymbolKeyboard, since it
 * is cast on each use.
 */
package com.oblaren.gbime.symbol;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.ResultOnKey;
import com.oblaren.gbime.engine.GBKey;

public abstract class SymbolInputMethod extends AbstractGBInputMethod {
	private static final String TAG = "SymbolInputMethod";
	/**
	 * Zero-based page shown; it moves only when turnPage reports success.
	 */
	private int pageIndex = 0;

	public SymbolInputMethod( AbstractGBKeyboard keyboard, int lang, int mode, String shortname ) {
		super( keyboard, lang, mode, shortname );
		enablePageUpDown( (SymbolKeyboard)keyboard );
	}

	public ResultOnKey beginOnKey(int keycode, boolean realAction){
		ResultOnKey result;
		//处理翻页和锁定键
		switch(keycode) {
		case GBKey.KEY_SYMBOL_PAGE_UP: // 上翻页
			{
				SymbolKeyboard keyboard = (SymbolKeyboard)getGBKeyBoard();
				// turnPage gets the target page before pageIndex moves, so the index follows the
				// keyboard only on success.
				boolean canTurn = keyboard.turnPage(pageIndex - 1);
				if(canTurn) {
						pageIndex--;
				}
				// Arrow states are re-evaluated after every turn, and a shifted keyboard has
				// setShifted(true) applied again so the new labels keep the shifted state.
				enablePageUpDown( keyboard );
				// 如果有shift 键按下，那么应该显示大写
				if ( keyboard.isShifted() )
						keyboard.setShifted( true ); 
				result = ResultOnKey.getInstance(true, false);
				break;
			}
			case GBKey.KEY_SYMBOL_PAGE_DOWN: // 下翻页
			{
				SymbolKeyboard keyboard = (SymbolKeyboard)getGBKeyBoard();
				boolean canTurn = keyboard.turnPage(pageIndex + 1);
				if(canTurn) {
						pageIndex++;
				}
				enablePageUpDown( keyboard );
				// 如果有shift 键按下，那么应该显示大写
				if ( keyboard.isShifted() )
						keyboard.setShifted( true );
				result = ResultOnKey.getInstance(true, false);
				break;
			}
			case 4149://锁定键盘
			{
				SymbolKeyboard keyboard = (SymbolKeyboard)getGBKeyBoard();
				// The flag is static in SymbolKeyboard, so the toggle applies to every symbol
				// keyboard; updateLock then swaps the key icon to match.
				keyboard.setLocked( !keyboard.isLocked() );
				keyboard.updateLock();
				result = ResultOnKey.getInstance(true, false);
				break;
			}
			default :
				// Other codes get the reverse flags of the three keys handled here.
				result = ResultOnKey.getInstance(false, true);
				break;
		}
		return result;
	}

	public boolean isSymbolIM() {
		return true;
	}

	/**
	 * With three pages: at pageIndex 0 only page-down is enabled, at 1 both, at 2 only page-up.
	 */
	private void enablePageUpDown(SymbolKeyboard keyboard) {
		// 如果可以翻向下页，那么显示下翻箭头
		if ( keyboard.canTurnPage( pageIndex + 1 ) ) {
			keyboard.getPageDownKey().setEnabled( true );
		} else {
			keyboard.getPageDownKey().setEnabled( false );
		}
		// 如果可以翻向上页，那么显示上翻箭头
		if ( keyboard.canTurnPage( pageIndex - 1 ) ) {
			keyboard.getPageUpKey().setEnabled( true );
		} else {
			keyboard.getPageUpKey().setEnabled( false );
		}
	}
}
