/*
 * Holds caption appearance settings in which each field either carries a value or a marker meaning
 * it was never set. Numeric fields use DEFAULT as that marker, the enum fields use their own
 * DEFAULT constant, and the typeface uses null. init sets every field to its marker,
 * copyAllSettings overwrites all fields from another instance, and copyTouchedSettings overlays
 * only the fields the other instance has set, so a base setting can be layered with partial
 * overrides. The window rectangle is passed to its own copy methods of the same two kinds, while
 * the font color map is cloned on a full copy but merged on an overlay.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Typeface;
import android.util.SparseIntArray;

public class NexCaptionSetting {
	/**
	 * The mask leaves 0xfffffe (16777214), and any field equal to it counts as unset, so a real
	 * color or padding with exactly that value cannot be told apart from an unset one.
	 */
	public static final int DEFAULT = 0xffffff&0xfffffe;
	/**
	 * Initialization
	 */
	public NexCaptionSetting() {
		init() ;
	}
	
	/**
	 * Init Data
	 */
	public void init()
	{
		mWindowColor =  DEFAULT ; // format('r','g','b',0);
		mEdgeColor =  DEFAULT ; // format('r','g','b',0);
		// The int marker widens to 16777214.0f, which a float holds exactly, so the float fields
		// still compare equal to DEFAULT after init.
		mEdgeWidth =  DEFAULT ;// float width;
		mGravity   =  DEFAULT ;
		mFontScale =  DEFAULT ;// height scale
		mPaddingLeft = mPaddingRight = mPaddingTop = mPaddingBottom =  DEFAULT ;
		
		mFontFamily = null;
		mEdgeStyle  = EdgeStyle.DEFAULT ;
		mFontColor  =  DEFAULT ;// format('r','g','b',a);
		mBackgroundColor =  DEFAULT ;// format('r','g','b',a);
		mBold = mItalic = mUnderLine = StringStyle.DEFAULT ;
		mFontSize =  DEFAULT ;// float font size
		
		mRelativeWindowRect  = new NexCaptionWindowRect();
		
		mappedFontColors = new SparseIntArray();
	}

	/**
	 * Construct with reference NexCaptionSetting
	 * @param ref reference NexCaptionSetting to copy from
	 */
	public NexCaptionSetting( NexCaptionSetting ref ) {
		// init runs first so that a null ref still yields an all-unset instance with a non-null
		// rectangle and map.
		init();
		copyAllSettings(ref);
	}
	
	/**
	 * Overwrites every field, unset markers included, so this instance ends as a copy of ref; a
	 * null ref leaves it unchanged.
	 */
	public void copyAllSettings( NexCaptionSetting ref )
	{
		if( ref!=null )
		{
			this.mWindowColor = ref.mWindowColor;
			this.mEdgeColor = ref.mEdgeColor;
			this.mEdgeWidth = ref.mEdgeWidth;
			this.mGravity   = ref.mGravity;
			this.mFontScale = ref.mFontScale;
			this.mPaddingLeft = ref.mPaddingLeft;
			this.mPaddingRight = ref.mPaddingRight;
			this.mPaddingTop = ref.mPaddingTop; 
			this.mPaddingBottom = ref.mPaddingBottom;
			
			this.mFontFamily = ref.mFontFamily;
			this.mEdgeStyle  = ref.mEdgeStyle;
			this.mBackgroundColor  = ref.mBackgroundColor;
			this.mFontColor  = ref.mFontColor; 
			this.mBold = ref.mBold;
			this.mItalic = ref.mItalic;
			this.mUnderLine = ref.mUnderLine;
			this.mFontSize = ref.mFontSize;
			
			this.mRelativeWindowRect.copyAllSettings(ref.mRelativeWindowRect) ;
			// The map is cloned rather than shared, so a later put on either instance does not
			// show up in the other.
			this.mappedFontColors = ref.mappedFontColors.clone();
		}
	}
	
	/**
	 * Copies a field only when ref's value differs from its unset marker; for example, with
	 * ref.mFontColor still DEFAULT and ref.mFontSize set to 20, only the font size changes here
	 * and the font color keeps its current value.
	 */
	public void copyTouchedSettings( NexCaptionSetting ref )
	{
		if( ref!=null )
		{
			if ( DEFAULT != ref.mWindowColor ) {
				this.mWindowColor = ref.mWindowColor;
			}
			if ( DEFAULT != ref.mEdgeColor ) {
				this.mEdgeColor = ref.mEdgeColor;
			}
			if ( DEFAULT != ref.mEdgeWidth ) {
				this.mEdgeWidth = ref.mEdgeWidth;
			}
			if ( DEFAULT != ref.mGravity ) {
				this.mGravity = ref.mGravity;
			}
			if ( DEFAULT != ref.mFontScale ) {
				this.mFontScale = ref.mFontScale;
			}
			if ( DEFAULT != ref.mPaddingLeft ) {	
				this.mPaddingLeft = ref.mPaddingLeft;
			}
			if ( DEFAULT != ref.mPaddingRight ) {	
				this.mPaddingRight = ref.mPaddingRight;
			}
			if ( DEFAULT != ref.mPaddingTop ) {
				this.mPaddingTop = ref.mPaddingTop;
			}
			if ( DEFAULT != ref.mPaddingBottom ) {
				this.mPaddingBottom = ref.mPaddingBottom;
			}
			
			// For the typeface the unset marker is null rather than DEFAULT.
			if ( null != ref.mFontFamily ) {
				this.mFontFamily = ref.mFontFamily;
			}
			if ( EdgeStyle.DEFAULT != ref.mEdgeStyle ) {
				this.mEdgeStyle = ref.mEdgeStyle;
			}
			if ( DEFAULT != ref.mBackgroundColor ) {
				this.mBackgroundColor = ref.mBackgroundColor;
			}
			if ( DEFAULT != ref.mFontColor ) {
				this.mFontColor = ref.mFontColor;
			}
			
			if( StringStyle.DEFAULT != ref.mBold ) {
				this.mBold = ref.mBold;
			}
			
			if( StringStyle.DEFAULT != ref.mItalic ) {
				this.mItalic = ref.mItalic;
			}
			
			if( StringStyle.DEFAULT != ref.mUnderLine ) {
				this.mUnderLine = ref.mUnderLine;
			}
			
			if ( DEFAULT != ref.mFontSize ) {
				this.mFontSize = ref.mFontSize;
			}
			
			this.mRelativeWindowRect.copyTouchedSettings(ref.mRelativeWindowRect) ;
			
			// The map is merged: each key in ref overwrites the same key here, and keys present
			// only in this instance are kept.
			for( int i=0; i < ref.mappedFontColors.size(); i++ ) {
				final int index = ref.mappedFontColors.keyAt(i);
				this.mappedFontColors.put( index, ref.mappedFontColors.get(index) );
			}
		}
	}
	
	/**
	 * Property definitions for StringStyle are as follows - <br>
	 * @see NexCaptionSetting#mBold
	 * @see NexCaptionSetting#mItalic
	 * @see NexCaptionSetting#mUnderLine
	 */
	public enum StringStyle {
		/**
		 * not specified
		 */
		NONE,
		/**
		 * Descendant takes parent's setting.
		 */
		DEFAULT,// default
		/**
		 * Descendant has priority over parent
		 */
		APPLY,// turn on
		/**
		 * Descendant and parent are ignored.
		 */
		REMOVE,// turn off
		
	}
	
	/**
	 * Property definitions for EdgeStyle are as follows - <br>
	 * {@link EdgeStyle NexCaptionSetting.EdgeStyle} mEdgeStyle
	 */
	public static enum EdgeStyle {
		/**
		 * not specified
		 */
		NONE,
		/**
		 * Descendant takes parent's setting.
		 */
		DEFAULT,
		DROP_SHADOW,
		RAISED,
		DEPRESSED,
		UNIFORM,
	}
	
	/**
	 * Stays null only until init runs, which both constructors call.
	 */
	public SparseIntArray mappedFontColors = null;
	
	public int mWindowColor;
	public int mEdgeColor;
	public float mEdgeWidth;
	public int mGravity;
	public float mFontScale;
	public int mPaddingLeft;
	public int mPaddingRight; 
	public int mPaddingTop; 
	public int mPaddingBottom; 
	
	public Typeface mFontFamily; 
	public EdgeStyle mEdgeStyle;
	public int mBackgroundColor;
	public int mFontColor; 
	public StringStyle mBold , mItalic , mUnderLine;
	public float mFontSize;
	
	public NexCaptionWindowRect mRelativeWindowRect;
}
