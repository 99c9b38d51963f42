/*
 * Holds named int constants in nested static classes, one class per kind of item: arrays,
 * attributes, integers, layouts, menus, animations, styles, dimensions, strings, view ids,
 * drawables and XML. Callers use a qualified name such as AppResources.LayoutRes.main instead of a
 * raw number. The file has no behaviour, shared state or call order. Every field is public static
 * final int, set from a literal, so javac copies the value into each class that reads it, and a
 * changed number reaches that class only when it is recompiled. In most nested classes the values
 * form a run with no gaps. Names such as sortOrder, keyboard, main, icon and preferences recur in
 * several classes with different values, so the enclosing class decides which value a name gives.
 */
package com.draderio.scrabblehelper.library;

/**
 * The class is final and declares no constructor, so it has only the implicit public one and holds
 * no instance state. Every member is a nested holder that is read statically, for example
 * AppResources.IdRes.search.
 */
public final class AppResources
{
	/**
	 * Nineteen constants fill 2131099648 to 2131099666 with no gaps. The order in which they are
	 * declared is not their numeric order, so the value of a new entry cannot be worked out from
	 * where it sits in the source.
	 */
	public static final class ArrayRes
	{
		/**
		 * Eighteen of the nineteen names come in adjacent pairs, with the ...Array or ...Types
		 * member one below its ...Values member. For example, dictArray is 2131099648 and
		 * dictValues is 2131099649, scoringTypes is 2131099650 and scoringValues is 2131099651,
		 * and keyboardTypes is 2131099657 and keyboardValues is 2131099658.
		 */
		public static final int dictValues = 2131099649;
		public static final int blankColourValues = 2131099662;
		public static final int boardColourValues = 2131099660;
		public static final int extendableColourValues = 2131099664;
		/**
		 * sortOrder, at 2131099656, is the only array without a partner and sits between
		 * lengthValues (2131099655) and keyboardTypes (2131099657). StringRes.sortOrder and
		 * IdRes.sortOrder are different constants with different values.
		 */
		public static final int sortOrder = 2131099656;
		public static final int scoringValues = 2131099651;
		public static final int dictArray = 2131099648;
		public static final int scoringTypes = 2131099650;
		public static final int blankColourArray = 2131099661;
		public static final int boardColourArray = 2131099659;
		public static final int extendableColourArray = 2131099663;
		public static final int keyboardTypes = 2131099657;
		public static final int keyboardValues = 2131099658;
		public static final int lengthArray = 2131099654;
		public static final int lengthValues = 2131099655;
		public static final int maxArray = 2131099652;
		public static final int maxValues = 2131099653;
		public static final int secondarySortArray = 2131099665;
		public static final int secondarySortValues = 2131099666;
	}
	
	/**
	 * Eleven constants fill 2130771968 to 2130771978 with no gaps. backgroundColor holds the
	 * lowest value and borderDrawable the highest.
	 */
	public static final class AttrRes
	{
		public static final int refreshInterval = 2130771972;
		public static final int maskDrawable = 2130771977;
		/**
		 * The four actionbarCompat...Style entries take 2130771973 to 2130771976 in this order:
		 * title, item, home item, progress indicator.
		 */
		public static final int actionbarCompatItemHomeStyle = 2130771975;
		public static final int actionbarCompatProgressIndicatorStyle = 2130771976;
		public static final int actionbarCompatTitleStyle = 2130771973;
		public static final int primaryTextColor = 2130771969;
		public static final int borderDrawable = 2130771978;
		public static final int backgroundColor = 2130771968;
		public static final int actionbarCompatItemStyle = 2130771974;
		public static final int keywords = 2130771971;
		public static final int secondaryTextColor = 2130771970;
	}
	
	/**
	 * Four def_ constants take 2131296256 to 2131296259, and def_scoring is the lowest even though
	 * it is declared last. The other def_ names are in StringRes, stored there as string entries
	 * instead of integers.
	 */
	public static final class IntegerRes
	{
		public static final int def_maxWords = 2131296257;
		public static final int def_minLength = 2131296258;
		public static final int def_maxLength = 2131296259;
		public static final int def_scoring = 2131296256;
	}
	
	/**
	 * Eleven layouts take 2130903040 to 2130903050. Sorting the names alphabetically gives the
	 * same order as sorting the values, from action_item up to wordtoast.
	 */
	public static final class LayoutRes
	{
		public static final int quicksetup = 2130903048;
		public static final int wordtoast = 2130903050;
		public static final int action_item = 2130903040;
		public static final int lookup = 2130903045;
		public static final int keyboard = 2130903044;
		/**
		 * LayoutRes.actionbar_compat (2130903041) and IdRes.actionbar_compat (2131492864) share a
		 * name but not a value. The same holds for main, keyboard and key. Both are plain int, so
		 * the compiler accepts one where the other was meant.
		 */
		public static final int actionbar_compat = 2130903041;
		public static final int popup = 2130903047;
		public static final int key = 2130903043;
		public static final int main = 2130903046;
		public static final int actionbar_indeterminate_progress = 2130903042;
		public static final int wordslayout = 2130903049;
	}
	
	public static final class MenuRes
	{
		/**
		 * The only entry in its class. As a compile-time constant it can serve as a case label in
		 * a switch over an int.
		 */
		public static final int menu = 2131623936;
	}
	
	/**
	 * Seventeen animations take 2130968576 to 2130968592, and their values rise in the
	 * alphabetical order of their names, from disappear to slide_out.
	 */
	public static final class AnimRes
	{
		public static final int grow_from_top = 2130968580;
		/**
		 * Each shrink_from_ entry is exactly 8 above the grow_from_ entry with the same direction
		 * suffix. For example, grow_from_bottom 2130968577 pairs with shrink_from_bottom
		 * 2130968585, and grow_from_topright_to_bottomleft 2130968582 pairs with
		 * shrink_from_topright_to_bottomleft 2130968590.
		 */
		public static final int shrink_from_topleft_to_bottomright = 2130968589;
		public static final int slide_in = 2130968591;
		public static final int shrink_from_topright_to_bottomleft = 2130968590;
		public static final int shrink_from_bottomright_to_topleft = 2130968587;
		public static final int grow_from_topleft_to_bottomright = 2130968581;
		public static final int shrink_from_bottom = 2130968585;
		public static final int grow_from_bottomright_to_topleft = 2130968579;
		/**
		 * pump_bottom (2130968583) and pump_top (2130968584) sit between the six grow entries and
		 * the six shrink entries, which is why the offset from grow to shrink is 8 and not 6.
		 */
		public static final int pump_top = 2130968584;
		public static final int grow_from_bottomleft_to_topright = 2130968578;
		public static final int shrink_from_top = 2130968588;
		public static final int shrink_from_bottomleft_to_topright = 2130968586;
		public static final int disappear = 2130968576;
		public static final int grow_from_bottom = 2130968577;
		public static final int grow_from_topright_to_bottomleft = 2130968582;
		public static final int pump_bottom = 2130968583;
		/**
		 * slide_in (2130968591) and slide_out (2130968592) hold the two highest values in this
		 * class.
		 */
		public static final int slide_out = 2130968592;
	}
	
	/**
	 * Twenty-eight styles fill 2131558400 to 2131558427 with no gaps. LookupProgress holds the
	 * lowest value and ActionBarTitle the highest.
	 */
	public static final class StyleRes
	{
		public static final int ActionBarCompatProgressIndicator = 2131558421;
		public static final int dialogButtonBar = 2131558406;
		public static final int Animations_PopUpMenu_Right = 2131558416;
		/**
		 * ActionBarCompat 2131558419 through ActionBarCompatHomeItem 2131558425 form an unbroken
		 * block of seven styles: base, item base, progress indicator, title base, title, item,
		 * home item. ActionBar and ActionBarTitle follow at 2131558426 and 2131558427.
		 */
		public static final int ActionBarCompat = 2131558419;
		public static final int ActionBarTitle = 2131558427;
		/**
		 * dialogTheme, dialogBuilderTheme, dialogButton and dialogButtonBar take 2131558403 to
		 * 2131558406, in that order.
		 */
		public static final int dialogButton = 2131558405;
		public static final int Animations_PopDownMenu_Right = 2131558411;
		public static final int Animations = 2131558407;
		public static final int LookupTitle = 2131558401;
		public static final int dialogTheme = 2131558403;
		public static final int btntxt = 2131558402;
		public static final int Animations_PopUpMenu_Reflect = 2131558417;
		public static final int Animations_PopDownMenu_Left = 2131558410;
		public static final int Animations_PopDownMenu_Center = 2131558409;
		public static final int Animations_PopUpMenu_Left = 2131558415;
		public static final int Animations_PopDownMenu_Reflect = 2131558412;
		public static final int ActionBar = 2131558426;
		/**
		 * Animations is 2131558407. PopDownMenu and its Center, Left, Right and Reflect variants
		 * follow at 2131558408 to 2131558412, then PopUpMenu and the same four variants at
		 * 2131558413 to 2131558417. Each PopUpMenu entry is therefore its PopDownMenu counterpart
		 * plus 5; for example, the Right variants are 2131558411 and 2131558416.
		 */
		public static final int Animations_PopDownMenu = 2131558408;
		public static final int Animations_PopUpMenu_Center = 2131558414;
		public static final int Animations_PopUpMenu = 2131558413;
		public static final int ActionBarCompatHomeItem = 2131558425;
		public static final int dialogBuilderTheme = 2131558404;
		public static final int LookupProgress = 2131558400;
		public static final int AppTheme = 2131558418;
		public static final int ActionBarCompatItemBase = 2131558420;
		public static final int ActionBarCompatTitleBase = 2131558422;
		public static final int ActionBarCompatTitle = 2131558423;
		public static final int ActionBarCompatItem = 2131558424;
	}
	
	/**
	 * Twenty-five dimensions fill 2131427328 to 2131427352 with no gaps. The values follow neither
	 * the order of declaration nor alphabetical order: action_popup_icon_size sorts before
	 * actionbar_compat_height by name, yet its value 2131427342 is above 2131427328.
	 */
	public static final class DimenRes
	{
		public static final int search_button_width = 2131427332;
		/**
		 * The four action_popup_ sizes are adjacent at 2131427342 to 2131427345 (icon_size,
		 * letter, score, txt). The key_ sizes follow at 2131427346 to 2131427349 (letter_txt,
		 * score_txt, button_width, button_height).
		 */
		public static final int action_popup_letter = 2131427343;
		public static final int button_txt = 2131427335;
		public static final int action_popup_score = 2131427344;
		public static final int sort_button_width = 2131427333;
		public static final int action_popup_icon_size = 2131427342;
		public static final int key_score_txt = 2131427347;
		public static final int hint_layout_height = 2131427350;
		public static final int preview_button_width = 2131427334;
		/**
		 * actionbar_compat_height, actionbar_compat_button_width and
		 * actionbar_compat_button_height hold the three lowest values, 2131427328 to 2131427330,
		 * in that order.
		 */
		public static final int actionbar_compat_height = 2131427328;
		public static final int key_letter_txt = 2131427346;
		public static final int words_header_txt = 2131427339;
		public static final int edit_txt = 2131427338;
		public static final int search_layout_height = 2131427331;
		public static final int words_row_height = 2131427340;
		public static final int rightPane_layout_width = 2131427352;
		public static final int words_txt = 2131427341;
		public static final int key_button_width = 2131427348;
		public static final int search_layout_width = 2131427351;
		public static final int blank_min_width = 2131427337;
		public static final int key_button_height = 2131427349;
		public static final int action_popup_txt = 2131427345;
		public static final int clear_min_width = 2131427336;
		public static final int actionbar_compat_button_height = 2131427330;
		public static final int actionbar_compat_button_width = 2131427329;
	}
	
	/**
	 * Names for one setting often come in three forms, plain, underscore-prefixed and
	 * Str-suffixed, placed within a few values of each other, but their order varies. showInNotif,
	 * _showInNotif and showInNotifStr are 2131230796, 2131230797 and 2131230798, while
	 * disableCapsLock, disableCapsLockStr and _disableCapsLock are 2131230852, 2131230853 and
	 * 2131230854.
	 */
	public static final class StringRes
	{
		public static final int xEmail = 2131230837;
		public static final int gameLabelTitle = 2131230874;
		public static final int autoSearchType = 2131230789;
		public static final int _boardColour = 2131230772;
		public static final int oopsMessage = 2131230830;
		public static final int _userAgent = 2131230871;
		public static final int buttonNext = 2131230732;
		public static final int _keyboard = 2131230863;
		public static final int letters = 2131230814;
		public static final int titleChooseDictionary = 2131230731;
		public static final int app_namePro = 2131230850;
		/**
		 * menuGameDelete, menuGameSelect, menuGameAdd, menuEmailDev, menuHelp, menuExit,
		 * menuPreviousSearch and menuPreferences take 2131230735 to 2131230742 in that order.
		 * menuWordJudge stands apart at 2131230744, after buttonCheck.
		 */
		public static final int menuEmailDev = 2131230738;
		public static final int version = 2131230810;
		public static final int buttonUpdate = 2131230849;
		/**
		 * An underscore form does not sit on a fixed side of its plain partner. _maxLength
		 * 2131230765 is one above maxLength 2131230764, but _includeStandalone 2131230785 is one
		 * below includeStandalone 2131230786.
		 */
		public static final int _maxLength = 2131230765;
		public static final int maxWords = 2131230760;
		public static final int disabledCupcake = 2131230816;
		public static final int app_name = 2131230727;
		public static final int prefix = 2131230861;
		public static final int _email = 2131230835;
		public static final int acceptWord = 2131230867;
		public static final int updateMessage = 2131230848;
		public static final int buttonRetry = 2131230834;
		public static final int _dictionary = 2131230757;
		public static final int words = 2131230813;
		public static final int _ongoingNotif = 2131230800;
		public static final int minLength = 2131230762;
		public static final int suffix = 2131230862;
		public static final int menuGameSelect = 2131230736;
		public static final int rackLetters = 2131230754;
		public static final int retryMessage = 2131230833;
		public static final int menuHelp = 2131230739;
		public static final int menuWordJudge = 2131230744;
		public static final int xDisabled = 2131230815;
		public static final int def_layout = 2131230726;
		public static final int noPreviousSearch = 2131230873;
		public static final int menuGameDelete = 2131230735;
		public static final int standalone = 2131230820;
		public static final int xFailReinstall = 2131230844;
		public static final int includeStandalone = 2131230786;
		public static final int quickSetup = 2131230827;
		public static final int whatsNewTitle = 2131230851;
		public static final int maxLength = 2131230764;
		public static final int _secondarySort = 2131230779;
		public static final int wordsPost = 2131230749;
		public static final int possibleWords = 2131230817;
		public static final int preview = 2131230869;
		public static final int _includeStandalone = 2131230785;
		public static final int notAvailable = 2131230824;
		public static final int _disableCapsLock = 2131230854;
		public static final int searchButtonStr = 2131230887;
		public static final int _showInNotif = 2131230797;
		public static final int def_secondarySort = 2131230721;
		public static final int _extendableColour = 2131230775;
		public static final int betweenLengthPrefs = 2131230821;
		/**
		 * The x...Str labels xEnterLettersStr, xBlankLettersStr, xBoardLettersStr, xMaxLettersStr,
		 * xMinLettersStr and xMaxWildCardsStr take 2131230881 to 2131230886, in that order.
		 */
		public static final int xMaxLettersStr = 2131230884;
		public static final int softwareVersion = 2131230811;
		public static final int xSeconds = 2131230826;
		public static final int noHighlightStr = 2131230777;
		public static final int secondarySort = 2131230778;
		public static final int _scoreType = 2131230781;
		public static final int backToSearch = 2131230866;
		public static final int gameLabelMessage = 2131230875;
		public static final int xBoardLettersStr = 2131230883;
		public static final int wordJudgeMessage = 2131230876;
		public static final int connectionMessage = 2131230832;
		public static final int resultSettings = 2131230766;
		public static final int judgeSettings = 2131230791;
		public static final int highlightExtendable = 2131230773;
		public static final int definition = 2131230868;
		public static final int menuGameAdd = 2131230737;
		public static final int customisePrefsStr = 2131230729;
		public static final int wordDefTitle = 2131230845;
		public static final int titleChooseScore = 2131230730;
		public static final int _minLength = 2131230763;
		public static final int buttonApply = 2131230841;
		public static final int oopsTitle = 2131230829;
		public static final int showSuggestion = 2131230792;
		public static final int _showSuggestion = 2131230793;
		public static final int crossing = 2131230859;
		public static final int connectionTitle = 2131230831;
		public static final int rackOnly = 2131230858;
		public static final int tickerStr = 2131230878;
		public static final int buttonClear = 2131230839;
		public static final int _autoSearchType = 2131230788;
		public static final int keyboard = 2131230864;
		public static final int helpTitle = 2131230842;
		public static final int welcomeTitle = 2131230843;
		public static final int buttonBack = 2131230733;
		public static final int clear = 2131230753;
		public static final int _hideStatusBar = 2131230803;
		public static final int xMaxWildCardsStr = 2131230886;
		public static final int menuExit = 2131230740;
		public static final int defLookupFailed = 2131230828;
		public static final int noShadeStr = 2131230776;
		public static final int buttonOk = 2131230846;
		public static final int enterLettersStr = 2131230745;
		public static final int xMinLettersStr = 2131230885;
		public static final int xMaxSetting = 2131230812;
		public static final int dictionary = 2131230750;
		public static final int _maxWords = 2131230823;
		public static final int noWordsFound = 2131230822;
		public static final int _WikiUrl = 2131230872;
		public static final int searchSettings = 2131230759;
		public static final int _disableValidation = 2131230805;
		public static final int findWords = 2131230756;
		public static final int emptyResult = 2131230870;
		public static final int otherSettings = 2131230795;
		public static final int contentStr = 2131230879;
		public static final int ongoingNotifStr = 2131230801;
		public static final int _disableHaptic = 2131230857;
		/**
		 * The seven def_ strings take 2131230720 to 2131230726 in this order: def_dictionary,
		 * def_secondarySort, def_blankColour, def_boardColour, def_extendableColour, def_keyboard,
		 * def_layout.
		 */
		public static final int def_dictionary = 2131230720;
		public static final int autoSearchTypeStr = 2131230790;
		public static final int xEmailError = 2131230836;
		public static final int resetStr = 2131230880;
		/**
		 * rackStr (2131230889) and boardStr (2131230890) come just after searchButtonStr
		 * (2131230887) and cancelButtonStr (2131230888).
		 */
		public static final int rackStr = 2131230889;
		public static final int includeExtendingStr = 2131230784;
		public static final int includeExtending = 2131230783;
		public static final int scoreType = 2131230780;
		public static final int _blankColour = 2131230769;
		public static final int xWordsFound = 2131230825;
		public static final int gameSettings = 2131230758;
		public static final int disableCapsLock = 2131230852;
		public static final int menuPreferences = 2131230742;
		public static final int _includeExtending = 2131230782;
		public static final int xHighlightBoardStr = 2131230771;
		public static final int _versionCode = 2131230809;
		public static final int _versionName = 2131230808;
		public static final int wordJudgeHint = 2131230877;
		public static final int xCrossing = 2131230819;
		public static final int hideStatusBar = 2131230802;
		public static final int xHighlightBlankStr = 2131230768;
		public static final int xReturnWords = 2131230761;
		public static final int disableValidation = 2131230806;
		public static final int def_keyboard = 2131230725;
		public static final int boardStr = 2131230890;
		public static final int xEnterLettersStr = 2131230881;
		public static final int extending = 2131230860;
		public static final int highlightBoard = 2131230770;
		public static final int def_blankColour = 2131230722;
		public static final int includeStandaloneStr = 2131230787;
		public static final int cancelButtonStr = 2131230888;
		public static final int score = 2131230751;
		public static final int xHighlightExtendableStr = 2131230774;
		public static final int overlayHint = 2131230865;
		public static final int highlightBlank = 2131230767;
		public static final int xBlankLettersStr = 2131230882;
		public static final int showInNotifStr = 2131230798;
		public static final int updateTitle = 2131230847;
		public static final int buttonCheck = 2131230743;
		public static final int wordFeud = 2131230747;
		public static final int disableHapticStr = 2131230856;
		public static final int menuPreviousSearch = 2131230741;
		public static final int def_boardColour = 2131230723;
		public static final int buttonCancel = 2131230734;
		public static final int boardLetters = 2131230755;
		public static final int def_extendableColour = 2131230724;
		public static final int showSuggestionStr = 2131230794;
		public static final int disableValidationStr = 2131230807;
		public static final int disableCapsLockStr = 2131230853;
		public static final int wordsFriends = 2131230748;
		public static final int disableHaptic = 2131230855;
		public static final int hideStatusBarStr = 2131230804;
		public static final int buttonEmail = 2131230838;
		public static final int buttonUndo = 2131230840;
		public static final int ongoingNotif = 2131230799;
		public static final int scrabble = 2131230746;
		public static final int showInNotif = 2131230796;
		/**
		 * StringRes.sortOrder (2131230728) is distinct from ArrayRes.sortOrder (2131099656) and
		 * IdRes.sortOrder (2131492937). If more than one of these nested classes is statically
		 * imported with a wildcard, a bare sortOrder becomes ambiguous and javac rejects it.
		 */
		public static final int sortOrder = 2131230728;
		public static final int xExtending = 2131230818;
		public static final int xLetters = 2131230752;
	}
	
	/**
	 * View ids range from actionbar_compat (2131492864) up to exit (2131492981). Names such as
	 * key, keyboard, main, score, letters and overlayHint also exist in other classes with
	 * different values.
	 */
	public static final class IdRes
	{
		public static final int findLayout = 2131492934;
		/**
		 * The letter keys follow QWERTY order, not alphabetical order. keysRow1 2131492879 comes
		 * first, then key_q through key_p at 2131492880 to 2131492889. keysRow2 2131492890 comes
		 * before key_a to key_l, and key_bksp 2131492900 ends that row. keysRow3 2131492901 comes
		 * before key_close and then key_z to key_m. So key_a is keysRow2 plus 1, or 2131492891.
		 */
		public static final int key_s = 2131492892;
		public static final int gameList = 2131492976;
		public static final int landscapeGradientRight = 2131492951;
		public static final int key_q = 2131492880;
		public static final int arrow_down = 2131492956;
		public static final int key_bksp = 2131492900;
		public static final int adLayout = 2131492938;
		public static final int wordJudge = 2131492918;
		public static final int key_c = 2131492905;
		public static final int key_h = 2131492896;
		public static final int scroller = 2131492953;
		public static final int clearLetters = 2131492927;
		public static final int doubleBoard = 2131492930;
		public static final int key_g = 2131492895;
		public static final int progressBar = 2131492942;
		public static final int searchType = 2131492936;
		public static final int landscapeGradientLeft = 2131492949;
		public static final int icon = 2131492869;
		public static final int rackLayout = 2131492924;
		public static final int searchButtons = 2131492948;
		public static final int key_x = 2131492904;
		public static final int quickList = 2131492959;
		public static final int layout = 2131492962;
		/**
		 * key_left (2131492910) and key_right (2131492911) come right after key_m. keysColumn1,
		 * keysColumn2 and keysColumn3 follow at 2131492912 to 2131492914.
		 */
		public static final int key_left = 2131492910;
		public static final int keysColumn3 = 2131492914;
		public static final int key_right = 2131492911;
		/**
		 * boardLayout, board, doubleBoard, tripleBoard, blankBoard and clearBoard take 2131492928
		 * to 2131492933. Just before them, rackLayout, letters, blankLetters and clearLetters take
		 * 2131492924 to 2131492927.
		 */
		public static final int boardLayout = 2131492928;
		public static final int judgeImage = 2131492919;
		public static final int keysColumn1 = 2131492912;
		/**
		 * The last eight ids, 2131492974 to 2131492981, are preferences, previousSearch, gameList,
		 * addGame, deleteGame, help, email and exit, in that order.
		 */
		public static final int preferences = 2131492974;
		public static final int keysColumn2 = 2131492913;
		public static final int help = 2131492979;
		public static final int key_d = 2131492893;
		public static final int sortOrder = 2131492937;
		public static final int quickBack = 2131492960;
		public static final int arrow_up = 2131492955;
		public static final int key_w = 2131492881;
		public static final int previousSearch = 2131492975;
		public static final int key_r = 2131492883;
		public static final int letters = 2131492925;
		public static final int quickNext = 2131492961;
		public static final int textView1 = 2131492957;
		public static final int caption = 2131492870;
		public static final int keysRow2 = 2131492890;
		public static final int wordOptions = 2131492969;
		public static final int score = 2131492967;
		public static final int addGame = 2131492977;
		public static final int key_m = 2131492909;
		public static final int wordPreview = 2131492971;
		public static final int centerSpace = 2131492952;
		public static final int word = 2131492966;
		/**
		 * header 2131492963 through wordToastText 2131492973 form one block in this order: header,
		 * scoreText, headerText, word, score, wordText, wordOptions, wordDefinition, wordPreview,
		 * wordToast, wordToastText.
		 */
		public static final int header = 2131492963;
		public static final int main = 2131492922;
		public static final int quickChoose = 2131492958;
		public static final int key_n = 2131492908;
		public static final int backToSearch = 2131492946;
		public static final int keysRow1 = 2131492879;
		public static final int key_j = 2131492897;
		public static final int keyButton = 2131492874;
		public static final int overlayWord = 2131492943;
		public static final int email = 2131492980;
		public static final int clearBoard = 2131492933;
		public static final int key_a = 2131492891;
		public static final int headerText = 2131492965;
		public static final int tracks = 2131492954;
		public static final int landscapeRightPane = 2131492950;
		public static final int blankBoard = 2131492932;
		public static final int key_i = 2131492887;
		public static final int deleteGame = 2131492978;
		public static final int webview = 2131492921;
		public static final int title_bar = 2131492915;
		public static final int title = 2131492872;
		public static final int wordToast = 2131492972;
		public static final int key_e = 2131492882;
		public static final int overlayHint = 2131492944;
		public static final int exit = 2131492981;
		public static final int wordText = 2131492968;
		public static final int blankLetters = 2131492926;
		public static final int overlayButtons = 2131492945;
		public static final int key_b = 2131492907;
		public static final int tripleBoard = 2131492931;
		public static final int wordsList = 2131492940;
		public static final int key = 2131492873;
		public static final int key_o = 2131492888;
		public static final int text = 2131492941;
		public static final int playWord = 2131492947;
		public static final int progress = 2131492916;
		public static final int key_v = 2131492906;
		public static final int wordDefinition = 2131492970;
		public static final int judgeText = 2131492920;
		public static final int menu_refresh = 2131492868;
		public static final int value = 2131492871;
		public static final int key_z = 2131492903;
		public static final int keysRow3 = 2131492901;
		public static final int key_k = 2131492898;
		public static final int wordToastText = 2131492973;
		public static final int board = 2131492929;
		/**
		 * actionbar_compat_item_refresh_progress (2131492866) is one below
		 * actionbar_compat_item_refresh (2131492867), the reverse of their alphabetical order.
		 */
		public static final int actionbar_compat_item_refresh = 2131492867;
		public static final int actionbar_compat_item_refresh_progress = 2131492866;
		public static final int search = 2131492935;
		public static final int key_y = 2131492885;
		public static final int actionbar_compat_title = 2131492865;
		public static final int key_close = 2131492902;
		public static final int key_l = 2131492899;
		public static final int keyLetter = 2131492875;
		public static final int key_t = 2131492884;
		public static final int keyImage = 2131492877;
		public static final int actionbar_compat = 2131492864;
		public static final int key_p = 2131492889;
		public static final int keyScore = 2131492876;
		public static final int key_u = 2131492886;
		public static final int key_f = 2131492894;
		public static final int keyboard = 2131492878;
		public static final int lookup_title = 2131492917;
		public static final int overlay = 2131492939;
		public static final int scoreText = 2131492964;
		public static final int searchLayout = 2131492923;
	}
	
	/**
	 * Forty drawables take 2130837504 to 2130837543. They are declared in ascending order, each 1
	 * above the line before it, which also matches alphabetical order. No other class here with
	 * more than one entry is written that way.
	 */
	public static final class DrawableRes
	{
		public static final int action_item_btn = 2130837504;
		public static final int action_item_selected = 2130837505;
		public static final int actionbar_compat_item = 2130837506;
		public static final int actionbar_compat_item_focused = 2130837507;
		public static final int actionbar_compat_item_pressed = 2130837508;
		public static final int actionbar_shadow = 2130837509;
		public static final int arrow_down = 2130837510;
		public static final int arrow_up = 2130837511;
		public static final int black_btn = 2130837512;
		public static final int black_btn_font = 2130837513;
		public static final int blank = 2130837514;
		public static final int dialog_icon = 2130837515;
		public static final int gradient_bg = 2130837516;
		public static final int gradient_fade_left = 2130837517;
		public static final int gradient_fade_right = 2130837518;
		/**
		 * The nine ic_action_ icons take 2130837519 to 2130837527, and the ten mn_ images take
		 * 2130837531 to 2130837540. Names such as email, gameadd, gamedelete, gamelist and help
		 * appear in both groups with different values; mn_email, for instance, is 2130837533.
		 */
		public static final int ic_action_email = 2130837519;
		public static final int ic_action_exit = 2130837520;
		public static final int ic_action_gameadd = 2130837521;
		public static final int ic_action_gamedelete = 2130837522;
		public static final int ic_action_gamelist = 2130837523;
		public static final int ic_action_help = 2130837524;
		public static final int ic_action_judge = 2130837525;
		public static final int ic_action_prefs = 2130837526;
		public static final int ic_action_previous = 2130837527;
		public static final int ic_invalid = 2130837528;
		public static final int ic_valid = 2130837529;
		/**
		 * DrawableRes.icon (2130837530) and IdRes.icon (2131492869) share a name only, so the
		 * enclosing class must be named to get the intended value.
		 */
		public static final int icon = 2130837530;
		public static final int mn_bksp = 2130837531;
		public static final int mn_close = 2130837532;
		public static final int mn_email = 2130837533;
		public static final int mn_gameadd = 2130837534;
		public static final int mn_gamedelete = 2130837535;
		public static final int mn_gamelist = 2130837536;
		public static final int mn_help = 2130837537;
		public static final int mn_hide = 2130837538;
		public static final int mn_left = 2130837539;
		public static final int mn_right = 2130837540;
		public static final int notif_icon = 2130837541;
		public static final int popup = 2130837542;
		public static final int progress_spin = 2130837543;
	}
	
	public static final class XmlRes
	{
		/**
		 * Shares its name with IdRes.preferences (2131492974) but not its value, so one cannot
		 * stand in for the other.
		 */
		public static final int preferences = 2131034112;
	}
}
