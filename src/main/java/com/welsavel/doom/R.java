package com.welsavel.doom;

public final class R {
	/** The private constructor, which prevents instantiation. */
	private R() {}
	/** A class to hold the application icon. */
	public static final class mipmap {
		/** The application icon. */
		public static final int app_icon = 0x7f020000;
		/** Private constructor, preventing instantiation. */
		private mipmap() {}
	}
	/** A class to hold string resource identifiers. */
	public static final class string {
		/** The resource identifier for the application's name. */
		public static final int app_name = 0x7f030000;
		/** The resource identifier for a description to apply to the Unity game view. */
		public static final int game_view_content_description = 0x7f030001;
		public static final int taptap_clientid = 0x7f030002;
		public static final int wechat_appid = 0x7f030003;
		/** Private constructor, preventing instantiation. */
		private string() {}
	}
	/** A class to hold style identifiers. */
	public static final class style {
		public static final int BaseUnityTheme = 0x7f040000;
		/** The resource identifier for the application's theme. */
		public static final int UnityThemeSelector = 0x7f040001;
		/** The resource identifier for the app's theme (translucent). */
		public static final int UnityThemeSelector_Translucent = 0x7f040002;
		/** Private constructor, preventing instantiation. */
		private style() {}
	}
	/** A class to hold drawables. */
	public static final class drawable {
		/** Private constructor, preventing instantiation. */
		private drawable() {}
		public static final int app_banner=0x7f010000;
		public static final int unity_static_splash=0x7f010001;
	}
	/** A class to hold xml. */
	public static final class xml {
		/** Private constructor, preventing instantiation. */
		private xml() {}

		public static final int file_paths=0x7f050000;
	}
}
