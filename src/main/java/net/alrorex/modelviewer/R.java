package net.alrorex.modelviewer;

/**
 * This class contains the identifiers of the resources kept within the
 * <code>res</code> folder, grouped by resource type.
 */
public final class R {
	public static final class array {
		public static final int menu_items = 0x7f060000;
	}

	public static final class attr {
	}

	public static final class drawable {
		public static final int modelviewer_icon = 0x7f020000;
		public static final int splash = 0x7f020001;
	}

	public static final class id {
		public static final int about_container = 0x7f090001;
		public static final int about_credits_textview = 0x7f090005;
		public static final int about_header_textview = 0x7f090002;
		public static final int about_scroll = 0x7f090000;
		public static final int about_text2_textview = 0x7f090004;
		public static final int about_text_textview = 0x7f090003;
		public static final int environment_options_light = 0x7f090068;
		public static final int environment_options_light_edit_mode = 0x7f090066;
		public static final int environment_options_rotations = 0x7f090065;
		public static final int environment_options_texture = 0x7f090067;
		public static final int environment_options_wireframe = 0x7f090069;
		public static final int help_bullets_textview = 0x7f090009;
		public static final int help_container = 0x7f090007;
		public static final int help_header2_textview = 0x7f09000a;
		public static final int help_header_textview = 0x7f090008;
		public static final int help_scroll = 0x7f090006;
		public static final int horizontal_inversion_textview = 0x7f090058;
		public static final int horizontal_touch_textview = 0x7f090053;
		public static final int imageView1 = 0x7f09004d;
		public static final int instructions_bullets2_textview = 0x7f090012;
		public static final int instructions_bullets_textview = 0x7f09000e;
		public static final int instructions_container = 0x7f09000c;
		public static final int instructions_directions_textview = 0x7f090010;
		public static final int instructions_header2_textview = 0x7f09000f;
		public static final int instructions_header3_textview = 0x7f090011;
		public static final int instructions_header_textview = 0x7f09000d;
		public static final int instructions_scroll = 0x7f09000b;
		public static final int light_dialog_blue_seekbar = 0x7f09001b;
		public static final int light_dialog_blue_text = 0x7f09001a;
		public static final int light_dialog_edit_mode_button = 0x7f090020;
		public static final int light_dialog_green_seekbar = 0x7f090019;
		public static final int light_dialog_green_text = 0x7f090018;
		public static final int light_dialog_light_magnitude_layout = 0x7f09001c;
		public static final int light_dialog_light_type_layout = 0x7f09001e;
		public static final int light_dialog_magnitude_seekbar = 0x7f09001d;
		public static final int light_dialog_red_seekbar = 0x7f090017;
		public static final int light_dialog_red_text = 0x7f090016;
		public static final int light_dialog_root = 0x7f090013;
		public static final int light_dialog_scroll_child_layout = 0x7f090015;
		public static final int light_dialog_scroll_view = 0x7f090014;
		public static final int light_dialog_type_seekbar = 0x7f09001f;
		public static final int light_reset_defaults = 0x7f090021;
		public static final int loadingScreenProgressBar = 0x7f090022;
		public static final int loadingScreenTextView = 0x7f090023;
		public static final int menu_list_view = 0x7f090024;
		public static final int model_select_directory_empty = 0x7f090026;
		public static final int model_select_list_view = 0x7f090027;
		public static final int model_select_text_view = 0x7f090025;
		public static final int radio_group_horizontal = 0x7f090054;
		public static final int radio_group_vertical = 0x7f09005b;
		public static final int radio_horizontal_x = 0x7f090055;
		public static final int radio_horizontal_y = 0x7f090056;
		public static final int radio_horizontal_z = 0x7f090057;
		public static final int radio_vertical_x = 0x7f09005c;
		public static final int radio_vertical_y = 0x7f09005d;
		public static final int radio_vertical_z = 0x7f09005e;
		public static final int rotation_dialog_scroll_child_layout = 0x7f090052;
		public static final int rotation_dialog_scroll_view = 0x7f090051;
		public static final int rotation_reset_defaults = 0x7f090061;
		public static final int settings_child_layout = 0x7f09002a;
		public static final int settings_environment_layout = 0x7f09002b;
		public static final int settings_horizontal_inversion_textview = 0x7f090042;
		public static final int settings_horizontal_touch_textview = 0x7f09003d;
		public static final int settings_light_dialog_blue_seekbar = 0x7f090035;
		public static final int settings_light_dialog_blue_text = 0x7f090034;
		public static final int settings_light_dialog_edit_mode_button = 0x7f09003a;
		public static final int settings_light_dialog_green_seekbar = 0x7f090033;
		public static final int settings_light_dialog_green_text = 0x7f090032;
		public static final int settings_light_dialog_light_magnitude_layout = 0x7f090036;
		public static final int settings_light_dialog_light_type_layout = 0x7f090038;
		public static final int settings_light_dialog_magnitude_seekbar = 0x7f090037;
		public static final int settings_light_dialog_red_seekbar = 0x7f090031;
		public static final int settings_light_dialog_red_text = 0x7f090030;
		public static final int settings_light_dialog_scroll_child_layout = 0x7f09002f;
		public static final int settings_light_dialog_type_seekbar = 0x7f090039;
		public static final int settings_light_reset_defaults = 0x7f09003b;
		public static final int settings_radio_group_horizontal = 0x7f09003e;
		public static final int settings_radio_group_vertical = 0x7f090045;
		public static final int settings_radio_horizontal_x = 0x7f09003f;
		public static final int settings_radio_horizontal_y = 0x7f090040;
		public static final int settings_radio_horizontal_z = 0x7f090041;
		public static final int settings_radio_vertical_x = 0x7f090046;
		public static final int settings_radio_vertical_y = 0x7f090047;
		public static final int settings_radio_vertical_z = 0x7f090048;
		public static final int settings_root = 0x7f090028;
		public static final int settings_rotation_dialog_scroll_child_layout = 0x7f09003c;
		public static final int settings_rotation_reset_defaults = 0x7f09004b;
		public static final int settings_scroll_view = 0x7f090029;
		public static final int settings_toggle_inversion_horizontal = 0x7f090043;
		public static final int settings_toggle_inversion_vertical = 0x7f09004a;
		public static final int settings_toggle_lighting = 0x7f09002d;
		public static final int settings_toggle_textures = 0x7f09002c;
		public static final int settings_toggle_wireframes = 0x7f09002e;
		public static final int settings_vertical_inversion_textview = 0x7f090049;
		public static final int settings_vertical_touch_textview = 0x7f090044;
		public static final int splash = 0x7f09004c;
		public static final int splash_title = 0x7f09004e;
		public static final int splash_version = 0x7f09004f;
		public static final int swap_rotation_dialog_root = 0x7f090050;
		public static final int texture_select_directory_empty = 0x7f090063;
		public static final int texture_select_list_view = 0x7f090064;
		public static final int texture_select_text_view = 0x7f090062;
		public static final int toggle_inversion_horizontal = 0x7f090059;
		public static final int toggle_inversion_vertical = 0x7f090060;
		public static final int vertical_inversion_textview = 0x7f09005f;
		public static final int vertical_touch_textview = 0x7f09005a;
	}

	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int help = 0x7f030001;
		public static final int instructions = 0x7f030002;
		public static final int light_dialog = 0x7f030003;
		public static final int loading_screen = 0x7f030004;
		public static final int menu = 0x7f030005;
		public static final int model_select = 0x7f030006;
		public static final int settings = 0x7f030007;
		public static final int splash = 0x7f030008;
		public static final int swap_rotation_dialog = 0x7f030009;
		public static final int texture_select = 0x7f03000a;
	}

	public static final class menu {
		public static final int environment_options_menu = 0x7f080000;
	}

	public static final class raw {
		public static final int about_credits = 0x7f040000;
		public static final int about_header = 0x7f040001;
		public static final int about_text = 0x7f040002;
		public static final int about_text2 = 0x7f040003;
		public static final int help_bullets = 0x7f040004;
		public static final int help_header = 0x7f040005;
		public static final int help_header2 = 0x7f040006;
		public static final int instructions_bullets = 0x7f040007;
		public static final int instructions_bullets2 = 0x7f040008;
		public static final int instructions_directions = 0x7f040009;
		public static final int instructions_header = 0x7f04000a;
		public static final int instructions_header2 = 0x7f04000b;
		public static final int instructions_header3 = 0x7f04000c;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int app_name_about = 0x7f050005;
		public static final int app_name_help = 0x7f050004;
		public static final int app_name_instructions = 0x7f050003;
		public static final int app_name_settings = 0x7f050002;
		public static final int app_version = 0x7f050001;
		public static final int environment_settings = 0x7f050021;
		public static final int environment_settings_lighting = 0x7f050023;
		public static final int environment_settings_textures = 0x7f050022;
		public static final int environment_settings_wireframes = 0x7f050024;
		public static final int horizontal_inversion = 0x7f05001d;
		public static final int horizontal_touch = 0x7f05001b;
		public static final int light_dialog = 0x7f050008;
		public static final int light_dialog_blue = 0x7f05000e;
		public static final int light_dialog_edit_mode_button = 0x7f050013;
		public static final int light_dialog_green = 0x7f05000d;
		public static final int light_dialog_magnitude_bright = 0x7f050010;
		public static final int light_dialog_magnitude_dark = 0x7f05000f;
		public static final int light_dialog_red = 0x7f05000c;
		public static final int light_dialog_title_color = 0x7f050009;
		public static final int light_dialog_title_magnitude = 0x7f05000a;
		public static final int light_dialog_title_type = 0x7f05000b;
		public static final int light_dialog_type_ambient = 0x7f050011;
		public static final int light_dialog_type_diffuse = 0x7f050012;
		public static final int menu = 0x7f050006;
		public static final int model_select = 0x7f050014;
		public static final int model_select_empty_dir = 0x7f050015;
		public static final int radio_x_rotation = 0x7f050018;
		public static final int radio_y_rotation = 0x7f050019;
		public static final int radio_z_rotation = 0x7f05001a;
		public static final int revert = 0x7f050020;
		public static final int rotation_dialog = 0x7f05001f;
		public static final int settings = 0x7f050007;
		public static final int texture_select = 0x7f050016;
		public static final int texture_select_empty_dir = 0x7f050017;
		public static final int vertical_inversion = 0x7f05001e;
		public static final int vertical_touch = 0x7f05001c;
	}

	public static final class style {
		public static final int instructions_header = 0x7f070001;
		public static final int instructions_list = 0x7f070002;
		public static final int instructions_text = 0x7f070000;
	}
}
