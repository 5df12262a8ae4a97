/*
 * Holds one note's position and timing as public double fields plus an int track type, with
 * toString printing all six values on one line.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public class NotePositionBean implements Serializable{

	public double x;	//x坐标
	public	double y;//y坐标
	public	int trackType;//类型
	public	double startTime;//开始时间
	public  double duration;//持续时间
	public  double lineMidH;//对应五线谱第三线的距离顶部距离

	@Override
	public String toString() {
		return "NotePositionBean{" +
				"x=" + x +
				", y=" + y +
				", trackType=" + trackType +
				", startTime=" + startTime +
				", duration=" + duration +
				", lineMidH=" + lineMidH +
				'}';
	}
}
