/*
 * Moves an object at random: each moveAct steps x and y by speed times a direction of -1, 0 or 1,
 * and picks new directions once the interval in milliseconds has passed. Unless the sound is -1,
 * it replays the sound every two seconds and updates its 3D position.
 */
package game.silhouette.Obj;

import game.silhouette.Main.MainFrame;

/**
 *歩くオブジェクト(モブ
 *
 */
public class WalkObj extends Obj {

	/**
	 * 動きを変更させるためのタイマー
	 */
	private long timer =0;
	/**
	 * 音の変更用のタイマー
	 */
	private long sound_timer =0;

	/**
	 * 音ID
	 */
	private long sound_id =0;

	public WalkObj(String name,float x, float y, float z,float h,int alpha,int x_speed,int y_speed,int interval,int sound){
		super(x,y,z,h,alpha,1,name,false);
		para[0] =x_speed;
		para[1] =y_speed;
		para[2] =interval;
		// Math.random()*3 lies in [0,3) and truncates to 0, 1 or 2, so each starting direction is
		// -1, 0 or 1.
		para[3] =(int)(Math.random()*3)-1;
		para[4] =(int)(Math.random()*3)-1;
		para[5] =sound;
		if(para[5]!=-1){
			sound_id =MainFrame.playSE(para[5], 0);
		}
		sound_timer =System.currentTimeMillis();
		timer =System.currentTimeMillis();
	}

	@Override
	protected void moveAct() {
		x+=para[0]*para[3];
		y+=para[1]*para[4];

		//動き変更
		if(System.currentTimeMillis()-timer>para[2]){
			para[3] =(int)(Math.random()*3)-1;
			para[4]=(int)(Math.random()*3)-1;
			timer =System.currentTimeMillis();
		}

		//サウンド変更
		if(para[5]!=-1){
			if(System.currentTimeMillis()-sound_timer>2000){
				sound_id =MainFrame.playSE(para[5], 1);
				sound_timer=System.currentTimeMillis();
			}
			changeSE3D(para[5], sound_id);
		}
	}

	@Override
	protected void touchAct() {

	}

}
