package com.meldebex.library;

public final class R {

	public static final class attr {
		/**
		 * 仪表盘最小值
		 */
		public static int min = 0x7f010000;
		/**
		 * 仪表盘最大值
		 */
		public static int max = 0x7f010001;
		/**
		 * 仪表盘当前值
		 */
		public static int progress = 0x7f010002;
		/**
		 * 仪表盘起始颜色
		 */
		public static int startColor = 0x7f010003;
		/**
		 * 仪表盘结束颜色
		 */
		public static int endColor = 0x7f010004;
		/**
		 * 仪表盘未激活状态颜色
		 */
		public static int inactiveColor = 0x7f010005;
		/**
		 * 仪表盘宽度
		 */
		public static int ringBias = 0x7f010006;
		/**
		 * 仪表盘显示区间
		 */
		public static int sectionRatio = 0x7f010007;
	}

	public static final class styleable {
		public static final int[] MeldeBex = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007 };
		/**
		 * 仪表盘结束颜色
		 * <p>
		 * May be an integer value, such as "<code>#ff00ff00</code>".
		 */
		public static int MeldeBex_endColor = 4;
		/**
		 * 仪表盘未激活状态颜色
		 * <p>
		 * May be an integer value, such as "<code>#ff00ff00</code>".
		 */
		public static int MeldeBex_inactiveColor = 5;
		/**
		 * 仪表盘最大值
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 */
		public static int MeldeBex_max = 1;
		/**
		 * 仪表盘最小值
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 */
		public static int MeldeBex_min = 0;
		/**
		 * 仪表盘当前值
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 */
		public static int MeldeBex_progress = 2;
		/**
		 * 仪表盘起始颜色
		 * <p>
		 * May be an integer value, such as "<code>#ff00ff00</code>".
		 */
		public static int MeldeBex_startColor = 3;
		/**
		 * 仪表盘显示区间
		 * <p>
		 * May be a floating point value, such as "<code>1.2</code>".
		 */
		public static int MeldeBex_sectionRatio = 7;
		/**
		 * 仪表盘宽度
		 * <p>
		 * May be a floating point value, such as "<code>1.2</code>".
		 */
		public static int MeldeBex_ringBias = 6;
	}
}
