/*
 * Builds and runs the game world. setField fills the shared object array from MainFrame with the
 * scenery, walkers and talkers of one numbered field, sets its title, sky, music and walk sound,
 * and records the walkable rectangles that hit later checks. Outdoor fields 0 to 49 are 5000-unit
 * tiles on a grid five tiles wide, and moveField rebuilds when the player's position falls in
 * another tile; fields 100 to 102 are rooms in their own local coordinates. changeMind then
 * rewrites the placed objects according to the Player's mind flags. move advances the sky
 * cross-fade, tile changes and scripted monologues, and draw paints the sky and a layered mountain
 * backdrop, all through shared static state.
 */
package game.silhouette.Field;

import game.silhouette.Base.Base;
import game.silhouette.Main.MainFrame;
import game.silhouette.Obj.Butterfly01;
import game.silhouette.Obj.ItemObj;
import game.silhouette.Obj.Monster01;
import game.silhouette.Obj.MoveObj;
import game.silhouette.Obj.Obj;
import game.silhouette.Obj.Snow01;
import game.silhouette.Obj.SpeakObj;
import game.silhouette.Obj.StaticObj;
import game.silhouette.Obj.TalkObj;
import game.silhouette.Obj.Train01;
import game.silhouette.Obj.WalkObj;
import game.silhouette.Player.Player;

public class Field
{
	/**
	 * Side length of one outdoor tile; tile origins, the random placement insets and the edge rows
	 * are all measured from it.
	 */
	protected static final int size=5000;
	/**
	 * name is the title returned by getName; sky is the backdrop drawn now and next_sky is the one
	 * it cross-fades into.
	 */
	protected static String name,next_sky,sky;
	/**
	 * move_count counts calls to move since the last tile change, capped at 100; sky_count drives
	 * the cross-fade, with 0 meaning idle and 1 to 60 meaning a fade in progress.
	 */
	protected static int move_count,sky_count;
	/**
	 * Number of the current field; moveField compares it with the tile under the player.
	 */
	protected static int num=0;

	/**
	 * Up to ten solid rectangles for hit. Slot i is active while block[i] is true, and its left,
	 * right, top and bottom edges sit at index i of the four bound arrays.
	 */
	protected static final int block_num=10;
	protected static boolean[] block=new boolean[block_num];
	protected static int[] block_l=new int[block_num];
	protected static int[] block_r=new int[block_num];
	protected static int[] block_t=new int[block_num];
	protected static int[] block_b=new int[block_num];

	/**
	 * Up to ten walkable rectangles, stored the same way as the blocks; outside every active road,
	 * hit reports a collision.
	 */
	protected static final int road_num=10;
	protected static boolean[] road=new boolean[road_num];
	protected static int[] road_l=new int[road_num];
	protected static int[] road_r=new int[road_num];
	protected static int[] road_t=new int[road_num];
	protected static int[] road_b=new int[road_num];

	/**
	 * 1-based number of the script line to show next; say advances it and talk puts it back to 1
	 * when a script ends.
	 */
	private static int text_count=1;
	/**
	 * Walking counter that talk rewinds to 1 on each call and countNum steps along the script's
	 * if-chain.
	 */
	private static int now_text=1;
	/**
	 * Time in milliseconds when the last line was shown; starting at 0 lets the first line appear
	 * at once.
	 */
	private static long text_timer=0;

	public static void init()
	{
		name=new String("");
		sky=new String("black01");
		next_sky=new String("black01");
		text_count=1;
	}

	/**
	 * Only the number changes; nothing is rebuilt here, so the next moveField rebuilds if the
	 * number differs from the tile under the player.
	 */
	public static void setNum(int new_num)
	{
		num=new_num;
	}

	/**
	 * Puts the_obj into the first empty slot among the first MainFrame.getObjNum() entries of obj;
	 * when every slot is taken the object is dropped without notice.
	 */
	public static void setTheObj(Obj[] obj,Obj the_obj)
	{
		// Any object whose image name the player already holds as an item is skipped, which keeps
		// picked-up items such as map01 from being placed again.
		if(!Player.getItemisHave(the_obj.getImageName()))
		{
			for(int i=0;i<MainFrame.getObjNum();i++)
			{
				if(obj[i]==null)
				{
					obj[i]=the_obj;
					break;
				}
			}
		}
	}

	/**
	 * Rings a 5000-square offset by ox and oy with ten objects per side, 500 apart, each h plus a
	 * random amount in [0, h_r) high. With ox=0 and oy=0 the top row runs x 0 to 4500 at y 0, the
	 * bottom row at y 5000, the left column at x 0 and the right one at x 5000, so the corner 0,0
	 * gets two objects. Here name is the image name and hides the static title.
	 */
	public static void setEdgeObj(String name,int ox,int oy,Obj[] obj,int h,int h_r)
	{
		for(int i=0;i<10;i++)
		{
			setTheObj(obj,new StaticObj(name,500*i+ox,0+oy,0f,h+(int)(Math.random()*h_r),255));
		}
		for(int i=0;i<10;i++)
		{
			setTheObj(obj,new StaticObj(name,500*i+ox,5000+oy,0f,h+(int)(Math.random()*h_r),255));
		}
		for(int i=0;i<10;i++)
		{
			setTheObj(obj,new StaticObj(name,0+ox,500*i+oy,0f,h+(int)(Math.random()*h_r),255));
		}
		for(int i=0;i<10;i++)
		{
			setTheObj(obj,new StaticObj(name,5000+ox,500*i+oy,0f,h+(int)(Math.random()*h_r),255));
		}
	}

	/**
	 * Fills block slot num; num here is the slot index and hides the static field number. An index
	 * outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	public static void setBlock(int num,int l,int r,int t,int b)
	{
		block[num]=true;
		block_l[num]=l;
		block_r[num]=r;
		block_t[num]=t;
		block_b[num]=b;
	}

	/**
	 * Fills road slot num the same way; the same index range applies.
	 */
	public static void setRoad(int num,int l,int r,int t,int b)
	{
		road[num]=true;
		road_l[num]=l;
		road_r[num]=r;
		road_t[num]=t;
		road_b[num]=b;
	}

	public static int getMoveCount(){return(move_count);}
    public static int getNum(){return(num);}

	/**
	 * Rebuilds the world for field n. Sound 5 is stopped, blocks and roads are cleared and objects
	 * reset before the branch for n adds new ones, and changeMind runs last so its replacements
	 * see everything just placed. Outdoor numbers with no branch, such as 20 to 49, only get the
	 * origin and road; title, skies, music, walk sound and sky_count keep their previous values.
	 */
	public static void setField(int n)
	{
		int x,y;
		x=0;
		y=0;
		Obj[] obj=MainFrame.getObj();
		MainFrame.stopSE(5);
		resetBlockRoad();
		num=n;
		MainFrame.resetObj();

		// Outdoor tile origin is column num%5 and row num/5, each 5000 wide: num=7 gives x=10000,
		// y=5000. A single road spanning x 0 to 25000 and y 0 to 20000, five columns by four rows,
		// is the walkable area for every outdoor field.
		if(num>=0&&num<50)
		{
			x=(num%5)*size;
			y=(num/5)*size;
			setRoad(0,0,25000,0,20000);
		}

		if(num==0)
		{
			name=new String("おうちのちかく");
			// next_sky is only the fade target; sky itself switches in move once sky_count passes
			// 30, and setting sky_count to 1 starts that fade.
			next_sky=new String("sky00");
			sky_count=1;
			MainFrame.playBGM("bgm_00");
			Player.setWalkSE(9);

			for(int i=1;i<10;i++)
			{
				for(int j=1;j<10;j++)
				{
					// Nine by nine lots 480 apart starting at 480; the lot at 1,1 is a talking
					// house and the others cycle by (i+j)%5, with 0 giving house01, 2 giving
					// house02 and any other remainder house03. Poles go on lots where i+j is even,
					// shifted by 100 so they do not share the house position.
					if(i==1&&j==1)setTheObj(obj,new TalkObj("house02s",i*480+x,j*480+y,0f,600,255,3));
					else if((i+j)%5==0)setTheObj(obj,new StaticObj("house01",i*480+x,j*480+y,0f,600,255));
					else if((i+j)%5==2)setTheObj(obj,new StaticObj("house02",i*480+x,j*480+y,0f,600,255));
					else setTheObj(obj,new StaticObj("house03",i*480+x,j*480+y,0f,600,255));
					if((i+j)%2==0)setTheObj(obj,new StaticObj("telegraph01",i*480+x+100,j*480+y+100,0f,500,255));
				}
			}

			// Rows of 25 poles 200 apart run along the tile's top and left edges, from 0 to 4800.
			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("telegraph01",x+i*200,y,0f,500,255));
			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("telegraph01",x,y+i*200,0f,500,255));

			// Random positions stay 500 away from every tile edge: each coordinate falls in
			// [origin+500, origin+4500).
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("woman03",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,160,255,2,2,5000,-1));
			for(int i=0;i<5;i++)setTheObj(obj,new WalkObj("car02",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<2;i++)setTheObj(obj,new StaticObj("cat01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,80,255));
		}
		else if(num==1||num==2||num==9||num==11||num==14||num==17)
		{
			name=new String("もり");
			next_sky=new String("sky01");
			sky_count=1;
			MainFrame.playBGM("bgm_01");
			Player.setWalkSE(10);

			// The six forest tiles share trees, grass and butterflies; the numbered checks below
			// add a tree wall along the top edge for 1 and 2, the bottom edge for 17 and the right
			// edge for 9 and 14.
			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("tree01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*1000)+400,255));
			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+50,255));
			for(int i=0;i<5;i++)setTheObj(obj,new Butterfly01(x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,50));

			if(num==2)
			{
				setTheObj(obj,new StaticObj("radio_tower01",x+size/2,y+size/2,0f,5000,255));
				// This talker is only placed while mind flag 4 is set, and changeMind exempts
				// field 2 from its flag 4 darkening.
				if(Player.getMind(4))setTheObj(obj,new TalkObj("man02ss",x+size/2,y+size/2+500,0f,200,255,7));
			}

			if(num==1||num==2)
			{
				for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y,0f,1000,255));
			}

			if(num==17)
			{
				for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y+size,0f,1000,255));
			}

			if(num==9||num==14)
			{
				for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+size,y+i*200,0f,1000,255));
			}
		}
		else if(num==3||num==8||num==18)
		{
			name=new String("せんろ");
			next_sky=new String("sky03");
			sky_count=1;
			MainFrame.playBGM("bgm_03");
			Player.setWalkSE(10);

			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("tree01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*1000)+400,255));
			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+50,255));
			// A hundred rail pieces 50 apart run down the tile's vertical centre line from its top
			// to 4950; the train starts 1000 below the tile's bottom edge.
			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("rail01",x+size/2,y+i*50,0f,200,255));
			setTheObj(obj,new Train01(x+size/2,y+size+1000,0f,500));

			if(num==3)
			{
				for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y,0f,1000,255));
			}

			if(num==18)
			{
				for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y+size,0f,1000,255));
			}
		}
		else if(num==4)
		{
			name=new String("おばあちゃんのいなか");
			next_sky=new String("sky04");
			sky_count=1;
			MainFrame.playBGM("bgm_04");
			Player.setWalkSE(11);

			setTheObj(obj,new StaticObj("house02",x+2000,y+900,0f,600,255));
			setTheObj(obj,new StaticObj("house02",x+100,y+4000,0f,600,255));
			setTheObj(obj,new StaticObj("house02",x+4000,y+2000,0f,600,255));

			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("tree01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*1000)+400,255));
			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+50,255));

			// Snow01 gets -1 for all three coordinates, where every other object here gets a
			// position in the tile.
			for(int i=0;i<50;i++)setTheObj(obj,new Snow01(-1,-1,-1,50));

			// These man04 walkers become monster02 in changeMind when mind flag 1 is set.
			for(int i=0;i<2;i++)setTheObj(obj,new WalkObj("man04",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,5000,-1));

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y,0f,1000,255));
			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+size,y+i*200,0f,1000,255));

			setTheObj(obj,new TalkObj("woman04s",x+2000,y+1000,0f,140,255,6));
		}
		else if(num==5)
		{
			name=new String("ごきんじょ");
			next_sky=new String("sky05");
			sky_count=1;
			MainFrame.playBGM("bgm_05");
			Player.setWalkSE(9);

			for(int i=1;i<12;i++)
			{
				for(int j=1;j<12;j++)
				{
					// Houses go only where (i+j)%5 is 0 or 2, so the other lots of this 11 by 11
					// grid, 400 apart, stay empty.
					if((i+j)%5==0)setTheObj(obj,new StaticObj("house01",i*400+x,j*400+y,0f,600,255));
					else if((i+j)%5==2)setTheObj(obj,new StaticObj("house02",i*400+x,j*400+y,0f,600,255));
					if((i+j)%2==0)setTheObj(obj,new StaticObj("telegraph01",i*400+x+100,j*400+y+100,0f,600,255));
				}
			}

			for(int i=0;i<5;i++)setTheObj(obj,new WalkObj("man01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("woman03",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,170,255,2,2,3000,-1));
			for(int i=0;i<5;i++)setTheObj(obj,new WalkObj("car01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("telegraph01",x,y+i*200,0f,500,255));
		}
		else if(num==6)
		{
			name=new String("がっこう");
			next_sky=new String("sky06");
			sky_count=1;
			MainFrame.playBGM("bgm_13");
			Player.setWalkSE(9);

			// The school is a MoveObj whose arguments include 100, the corridor field's number;
			// the streetlight grid below skips i=5, j=5, the point 2500,2500 where the school
			// stands.
			setTheObj(obj,new MoveObj("school01",x+size/2,y+size/2,0f,1500,255,100,50,0,0));
			for(int i=0;i<10;i++)
			{
				for(int j=0;j<10;j++)
				{
					if(i!=5||j!=5)setTheObj(obj,new StaticObj("streetlight01",x+i*500,y+j*500,0f,500,255));
				}
			}
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("boy01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("girl01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));
		}
		else if(num==7)
		{
			name=new String("かいしゃのまち");
			next_sky=new String("sky07");
			sky_count=1;
			MainFrame.playBGM("bgm_07");
			Player.setWalkSE(9);

			for(int i=1;i<6;i++)
			{
				for(int j=1;j<6;j++)
				{
					// A 5 by 5 grid of buildings 800 apart, picked by (i+j)%3 with heights 1500,
					// 1800 and 2000.
					if((i+j)%3==0)setTheObj(obj,new StaticObj("bill01",i*800+x,j*800+y,0f,1500,255));
					else if((i+j)%3==1)setTheObj(obj,new StaticObj("bill02",i*800+x,j*800+y,0f,1800,255));
					else if((i+j)%3==2)setTheObj(obj,new StaticObj("bill03",i*800+x,j*800+y,0f,2000,255));
				}
			}

			for(int i=0;i<10;i++)
			{
				for(int j=0;j<10;j++)
				{
					// Skipping i=5, j=5 leaves the tile centre without a pole.
					if(i!=5||j!=5)setTheObj(obj,new StaticObj("telegraph01",i*500+x,j*500+y,0f,500,255));
				}
			}

			for(int i=0;i<30;i++)setTheObj(obj,new WalkObj("man01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<30;i++)setTheObj(obj,new WalkObj("woman02",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,170,255,2,2,3000,-1));

			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("car01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("car02",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));

			setTheObj(obj,new TalkObj("man01s",x+2000,y+3000,0f,200,255,1));
		}
		else if(num==10)
		{
			name=new String("こうえん");
			next_sky=new String("sky10");
			sky_count=1;
			MainFrame.playBGM("bgm_10");
			Player.setWalkSE(10);

			// Twenty-five streetlights on a 5 by 5 grid, 800 apart from 800 to 4000.
			for(int i=1;i<6;i++)
			{
				for(int j=1;j<6;j++)
				{
					setTheObj(obj,new StaticObj("streetlight01",i*800+x,j*800+y,0f,500,255));
				}
			}

			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("tree01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*1000)+400,255));

			setTheObj(obj,new StaticObj("horse01",x+800,y+2000,0f,400,255));
			setTheObj(obj,new StaticObj("swing01",x+1500,y+800,0f,400,255));
			setTheObj(obj,new StaticObj("slide01",x+2000,y+3000,0f,400,255));
			// The bench is the only object here with a nonzero third coordinate, -100.
			setTheObj(obj,new StaticObj("bench01",x+3000,y+4000,-100f,300,255));
			setTheObj(obj,new StaticObj("gim01",x+4000,y+800,0f,500,255));

			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+100,255));

			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("boy01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("girl01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("man02",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<5;i++)setTheObj(obj,new WalkObj("dog01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,100,255,2,2,3000,-1));

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("streetlight01",x,y+i*200,0f,500,255));

			setTheObj(obj,new TalkObj("boy02s",x+4000,y+2000,0f,150,255,4));
		}
		else if(num==12)
		{
			name=new String("しょうてんがい");
			next_sky=new String("sky12");
			sky_count=1;
			MainFrame.playBGM("bgm_12");
			Player.setWalkSE(9);

			// Three rows of shops at y 1250, 2500 and 3750, twelve across at 400 spacing, picked
			// by (i+j)%3.
			for(int i=0;i<12;i++)
			{
				for(int j=1;j<4;j++)
				{
					if((i+j)%3==0)setTheObj(obj,new StaticObj("shop01",i*400+x,j*1250+y,0f,1000,255));
					else if((i+j)%3==1)setTheObj(obj,new StaticObj("shop02",i*400+x,j*1250+y,0f,1000,255));
					else if((i+j)%3==2)setTheObj(obj,new StaticObj("shop03",i*400+x,j*1250+y,0f,1000,255));
				}
			}

			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("woman01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,170,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("man03",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));

			for(int i=0;i<10;i++)
			{
				for(int j=0;j<10;j++)
				{
					if(i!=5||j!=5)setTheObj(obj,new StaticObj("streetlight01",i*500+x,j*500+y,0f,500,255));
				}
			}
		}
		else if(num==13)
		{
			name=new String("えき");
			next_sky=new String("sky13");
			sky_count=1;
			MainFrame.playBGM("bgm_13");
			Player.setWalkSE(9);

			for(int i=1;i<8;i++)
			{
				for(int j=1;j<8;j++)
				{
					// The test skips every spot in column 4 or row 4, x or y 2400, leaving a cross
					// of open ground between the buildings.
					if(i!=4&&j!=4)setTheObj(obj,new StaticObj("bill01",i*600+x,j*600+y,0f,1500,255));
				}
			}

			for(int i=0;i<10;i++)
			{
				for(int j=0;j<10;j++)
				{
					if(i!=5||j!=5)setTheObj(obj,new StaticObj("telegraph01",i*500+x,j*500+y,0f,500,255));
				}
			}

			for(int i=0;i<100;i++)setTheObj(obj,new StaticObj("rail01",x+size/2,y+i*50,0f,200,255));
			// Two station pieces sit 200 either side of the rail line at the tile centre.
			setTheObj(obj,new StaticObj("station01",x+size/2-200,y+size/2,0f,1000,255));
			setTheObj(obj,new StaticObj("station01",x+size/2+200,y+size/2,0f,1000,255));
			setTheObj(obj,new Train01(x+size/2,y+size+1000,0f,500));

			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("man01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("woman01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,170,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("car01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
		}
		else if(num==15)
		{
			name=new String("おはか");
			next_sky=new String("sky15");
			sky_count=1;
			MainFrame.playBGM("bgm_15");
			Player.setWalkSE(10);

			// Each tree position is drawn over the whole tile and redrawn while it lies strictly
			// inside 1500 to 3500 on both axes; that square is 16 percent of the tile, so redraws
			// are few.
			for(int i=0;i<100;i++)
			{
				int tx=(int)(Math.random()*size);
				int ty=(int)(Math.random()*size);
				// keep the graves in the middle free of trees
				while(tx>1500&&tx<3500&&ty>1500&&ty<3500)
				{
					tx=(int)(Math.random()*size);
					ty=(int)(Math.random()*size);
				}
				setTheObj(obj,new StaticObj("tree01",x+tx,y+ty,0f,(int)(Math.random()*1000)+400,255));
			}

			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+50,255));

			for(int i=0;i<10;i++)
			{
				for(int j=0;j<10;j++)
				{
					// Each grave is picked at random from two images on a 10 by 10 grid 200 apart,
					// from 1500 to 3300, inside the square the trees avoid.
					if((int)(Math.random()*2)==0)setTheObj(obj,new StaticObj("grave01",x+1500+i*200,y+1500+j*200,0f,200,255));
					else setTheObj(obj,new StaticObj("grave02",x+1500+i*200,y+1500+j*200,0f,200,255));
				}
			}

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x,y+i*200,0f,1000,255));
			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y+size,0f,1000,255));
		}
		else if(num==16)
		{
			name=new String("じんじゃ");
			next_sky=new String("sky16");
			sky_count=1;
			MainFrame.playBGM("bgm_16");
			Player.setWalkSE(10);

			for(int i=0;i<12;i++)
			{
				for(int j=0;j<12;j++)
				{
					// Skipping i=6 removes the tree column at x 2400, so the 800-wide gap between
					// the columns at 2000 and 2800 holds the torii and shrine at x 2500.
					if(i!=6)setTheObj(obj,new StaticObj("tree01",i*400+x,j*400+y,0f,(int)(Math.random()*1000)+400,255));
				}
			}

			for(int i=0;i<50;i++)setTheObj(obj,new StaticObj("grass01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,(int)(Math.random()*50)+50,255));

			setTheObj(obj,new StaticObj("torii01",x+size/2,y+1000,0f,1000,255));
			setTheObj(obj,new StaticObj("shrine01",x+size/2,y+size/2,0f,1000,255));

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("tree01",x+i*200,y+size,0f,1000,255));

			setTheObj(obj,new TalkObj("man05s",x+size/2,y+2000,0f,200,255,5));
		}
		else if(num==19)
		{
			name=new String("ゆうえんち");
			next_sky=new String("sky19");
			sky_count=1;
			MainFrame.playBGM("bgm_19");
			Player.setWalkSE(9);

			for(int i=1;i<6;i++)
			{
				for(int j=1;j<6;j++)
				{
					setTheObj(obj,new StaticObj("streetlight01",i*800+x,j*800+y,0f,500,255));
				}
			}

			for(int i=1;i<12;i++)
			{
				for(int j=1;j<12;j++)
				{
					// Trees only where i is even and j odd, giving a staggered pattern offset by
					// 100.
					if(i%2==0&&j%2==1)setTheObj(obj,new StaticObj("tree01",i*400+x+100,j*400+y+100,0f,500,255));
				}
			}

			setTheObj(obj,new StaticObj("coaster01",x+800,y+2000,0f,5000,255));
			setTheObj(obj,new StaticObj("merry01",x+1500,y+800,0f,1500,255));
			setTheObj(obj,new StaticObj("wheel01",x+2000,y+3000,0f,5000,255));
			setTheObj(obj,new StaticObj("viking01",x+3000,y+4000,0f,5000,255));
			setTheObj(obj,new StaticObj("panda01",x+4000,y+800,0f,200,255));

			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("man02",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,200,255,2,2,3000,-1));
			for(int i=0;i<10;i++)setTheObj(obj,new WalkObj("woman01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,170,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("boy01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));
			for(int i=0;i<20;i++)setTheObj(obj,new WalkObj("girl01",x+500+(int)(Math.random()*(size-1000)),y+500+(int)(Math.random()*(size-1000)),0f,120,255,2,2,3000,-1));

			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("streetlight01",x+size,y+i*200,0f,500,255));
			for(int i=0;i<25;i++)setTheObj(obj,new StaticObj("streetlight01",x+i*200,y+size,0f,500,255));

			// The music box needs mind flags 1 and 2 and is skipped once held; setTheObj repeats
			// the held check.
			if(Player.getMind(1)&&Player.getMind(2)&&!Player.getItemisHave("musicbox01")) setTheObj(obj,new ItemObj("musicbox01",x+size/2,y+1500,0f,50,255,"オルゴールが　おちている、、、","どこかで　みたことがあるような、、"));
		}
		else if(num==100)
		{
			name=new String("ろうか");
			next_sky=new String("black01");
			sky_count=1;
			Player.setWalkSE(9);

			// Rooms use local coordinates near the origin, and num of 100 or more stops moveField
			// from switching by position. The corridor's road is x 30 to 2970 and y -70 to 70,
			// inside the walls at y 150 and -150 and at x 0 and 3000.
			setRoad(0,30,2970,-70,70);

			// A hundred pieces 30 apart make each long wall run from 0 to 2970; the end walls step
			// down from 150 to -120.
			for(int i=0;i<100;i++) setTheObj(obj,new StaticObj("wall01",i*30,150f,0f,400,255));
			for(int i=0;i<100;i++) setTheObj(obj,new StaticObj("wall01",i*30,-150f,0f,400,255));
			for(int i=0;i<10;i++) setTheObj(obj,new StaticObj("wall01",0f,150-i*30,0f,400,255));
			for(int i=0;i<10;i++) setTheObj(obj,new StaticObj("wall01",3000f,150-i*30,0f,400,255));

			for(int i=0;i<10;i++)setTheObj(obj,new StaticObj("window01",300+i*250,140f,150f,200,255));

			// Doors at x 1000, 1500 and 2000 carry 101, the classroom's number; the door at 500
			// carries 102 only while mind flag 1 is set, and otherwise is a plain image with a
			// speaker in front of it.
			for(int i=1;i<4;i++)setTheObj(obj,new MoveObj("door01",500+i*500,-140f,0f,300,255,101,50,0,0));
			if(Player.getMind(1))setTheObj(obj,new MoveObj("door01",500f,-140f,0f,300,255,102,50,0,0));
			else
			{
				setTheObj(obj,new StaticObj("door01",500f,-140f,0f,300,255));
				setTheObj(obj,new SpeakObj("man02s",500f,-100f,0f,200,255,"ここは　きょうざいしつだ","せいと　は　はいれないよ"));
			}

			// This door carries 6 and the pair 7450, 7500; field 6's origin is 5000,5000, so that
			// pair lies 50 left of the school placed at its centre.
			setTheObj(obj,new MoveObj("door01",10f,0f,0f,300,255,6,7450,7500,180));
		}
		else if(num==101)
		{
			name=new String("きょうしつ");
			next_sky=new String("black01");
			sky_count=1;
			Player.setWalkSE(9);

			// The classroom road is x 30 to 1470 and y -720 to 720; 51 wall pieces 30 apart cover
			// 0 to 1500 on each side.
			setRoad(0,30,1470,-720,720);

			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",i*30,750f,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",i*30,-750f,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",0f,750-i*30,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",1500f,750-i*30,0f,400,255));

			for(int i=0;i<5;i++)setTheObj(obj,new StaticObj("window01",1490f,i*250-500,150f,200,255));

			// Three doors on the left wall at y -375, 0 and 375 carry 100 and the pair 1500, -50.
			for(int i=0;i<3;i++)setTheObj(obj,new MoveObj("door01",10f,i*375-375,0f,300,255,100,1500,-50,90));

			for(int i=0;i<5;i++)
			{
				for(int j=0;j<5;j++)
				{
					// A 5 by 5 block of desks 200 apart, x 250 to 1050 and y -500 to 300.
					setTheObj(obj,new StaticObj("desk01",i*200+250,j*200-500,0f,100,255));
				}
			}

			setTheObj(obj,new StaticObj("board01",750f,-740f,50f,300,255));

			setTheObj(obj,new StaticObj("boy01",100f,-300f,0f,120,255));
			setTheObj(obj,new StaticObj("girl01",1000f,500f,0f,120,255));
			setTheObj(obj,new StaticObj("girl01",750f,300f,0f,120,255));

			setTheObj(obj,new TalkObj("girl01s",1200f,0f,0f,130,255,2));
		}
		else if(num==102)
		{
			name=new String("きょうざいしつ");
			next_sky=new String("black01");
			sky_count=1;
			Player.setWalkSE(9);

			setRoad(0,30,1470,-720,720);

			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",i*30,750f,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",i*30,-750f,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",0f,750-i*30,0f,400,255));
			for(int i=0;i<51;i++) setTheObj(obj,new StaticObj("wall01",1500f,750-i*30,0f,400,255));

			for(int i=0;i<5;i++)setTheObj(obj,new StaticObj("window01",1490f,i*250-500,150f,200,255));

			// The single door carries 100 and 500, matching the x of the corridor door that leads
			// here.
			setTheObj(obj,new MoveObj("door01",10f,0f,0f,300,255,100,500,-50,90));

			if(!Player.getItemisHave("map01")) setTheObj(obj,new ItemObj("map01",750f,0f,0f,50,255,"ふるい　ちずが　ある、、、","なにかの　やくに　たつかも"));
		}

		// Runs after every branch, so the mind flags apply to whatever field was just built.
		changeMind();
	}

	/**
	 * Replaces objects in the shared array according to the Player's mind flags, keeping their
	 * position; setting a slot to null removes its object. The checks run in order on each slot,
	 * so later ones see earlier replacements: on field 19 with flags 1 and 2, an adult turned into
	 * monster02 is removed in the same pass, and flag 4 overrides everything.
	 */
	public static void changeMind()
	{
		Obj[] obj=MainFrame.getObj();
		// This local num is the object capacity and hides the field number, which is why the field
		// checks below use Field.num.
		int num=MainFrame.getObjNum();

		for(int i=0;i<num;i++)
		{
			// Flag 1 turns grown-up walkers and talkers into monster02 at height 300 and removes
			// man02s.
			if(Player.getMind(1)&&obj[i]!=null)
			{
				if(obj[i].getImageName().equals("man01"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("man01s"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("man02"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("man02s"))obj[i]=null;
				else if(obj[i].getImageName().equals("man03"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("man04"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("woman01"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("woman02"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
				else if(obj[i].getImageName().equals("woman03"))obj[i]=new Monster01("monster02",obj[i].getX(),obj[i].getY(),obj[i].getZ(),300,255);
			}

			// Flag 2 turns children into monster01 at height 200.
			if(Player.getMind(2)&&obj[i]!=null)
			{
				if(obj[i].getImageName().equals("boy01"))obj[i]=new Monster01("monster01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),200,255);
				else if(obj[i].getImageName().equals("boy02s"))obj[i]=new Monster01("monster01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),200,255);
				else if(obj[i].getImageName().equals("girl01"))obj[i]=new Monster01("monster01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),200,255);
				else if(obj[i].getImageName().equals("girl01s"))obj[i]=new Monster01("monster01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),200,255);
			}

			// Flag 3 turns buildings, poles and lights into tree01 with the same height from getH,
			// so a 1500-high building becomes a 1500-high tree.
			if(Player.getMind(3)&&obj[i]!=null)
			{
				if(obj[i].getImageName().equals("bill01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("bill02"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("bill03"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("bill04"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("hospital01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("house01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("house02"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("house03"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("house04"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("school01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("shop01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("shop02"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("shop03"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("station01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("telegraph01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
				else if(obj[i].getImageName().equals("streetlight01"))obj[i]=new StaticObj("tree01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
			}

			// On field 19 with flags 1 and 2, both monster kinds are removed, including those just
			// created above in this pass.
			if(Field.num==19&&Player.getMind(1)&&Player.getMind(2)&&obj[i]!=null)
			{
				if(obj[i].getImageName().equals("monster01"))obj[i]=null;
				else if(obj[i].getImageName().equals("monster02"))obj[i]=null;
			}

			// On field 4 with neither flag, any monster02 in the array becomes a man04 walker with
			// the same walking arguments setField uses there.
			if(Field.num==4&&!Player.getMind(1)&&!Player.getMind(2)&&obj[i]!=null)
			{
				if(obj[i].getImageName().equals("monster02"))obj[i]=new WalkObj("man04",obj[i].getX(),obj[i].getY(),obj[i].getZ(),200,255,2,2,5000,-1);
			}

			// Flag 4 outside field 2 replaces every object except house02s and woman04s with
			// dark01 at the same height; coming last, it also darkens monsters and trees made
			// above.
			if(Player.getMind(4)&&Field.num!=2&&obj[i]!=null)
			{
				if(!obj[i].getImageName().equals("house02s")&&!obj[i].getImageName().equals("woman04s")) obj[i]=new StaticObj("dark01",obj[i].getX(),obj[i].getY(),obj[i].getZ(),obj[i].getH(),255);
			}
		}
	}

	/**
	 * Returns true when now_text has reached text_count, otherwise steps now_text. In an if-else
	 * chain the k-th call is true only when text_count is k: with text_count 3 the first two calls
	 * step now_text to 2 and 3, and the third returns true. Once text_count is past the chain's
	 * length every call is false and the chain's else ends the script.
	 */
	private static boolean countNum()
	{
		boolean check=false;
		if(text_count==now_text)check=true;
		else now_text++;
		return check;
	}

	private static void say(String text_a,String text_b)
	{
		// A line is shown, and the script moves on, only after 3500 ms since the last line or when
		// getTouchUpY for pointer 0 or 1 exceeds 240; otherwise nothing happens and the same line
		// is tried on the next talk.
		if(System.currentTimeMillis()-text_timer>3500||MainFrame.getTouchUpY(0)>240||MainFrame.getTouchUpY(1)>240)
		{
			Base.setText(text_a,text_b);
			text_timer=System.currentTimeMillis();
			text_count++;
		}
	}

	private static void sayChange(String text_a,String text_b)
	{
		// Same as say but waits 4500 ms before showing the next line.
		if(System.currentTimeMillis()-text_timer>4500||MainFrame.getTouchUpY(0)>240||MainFrame.getTouchUpY(1)>240)
		{
			Base.setText(text_a,text_b);
			text_timer=System.currentTimeMillis();
			text_count++;
		}
	}

	/**
	 * Plays two one-time monologues while Base's black count is 0. Each call sets mode 4, rewinds
	 * now_text and tries the current line; after the last line the else resets text_count, sets
	 * the script's flag so it does not run again, and returns to mode 1.
	 */
	private static void talk()
	{
		if(!MainFrame.getFlag(4)&&Base.getBlackCount()==0)
		{
			MainFrame.setMode(4);
			now_text=1;

			if(countNum())say("、、、、","");
			else if(countNum())say("、、、どうしよう","");
			else if(countNum())say("おとおさん","さがさなくちゃ");
			else if(countNum())say("おとおさん、、、","かいしゃに　いるかな、、、");
			else
			{
				text_count=1;
				MainFrame.setFlag(4,true);
				MainFrame.setMode(1);
			}
		}

		// The second script runs only on field 0 once mind flag 2 is set, until flag 5 is set.
		if(!MainFrame.getFlag(5)&&Player.getMind(2)&&num==0&&Base.getBlackCount()==0)
		{
			MainFrame.setMode(4);
			now_text=1;

			if(countNum())say("、、、みんな","オバケに　なっちゃった、、、");
			else if(countNum())say("にげなくちゃ、、、","");
			else if(countNum())say("だれも　いないところに、、、","");
			else if(countNum())say("そうだ","じんじゃに　いこう");
			else if(countNum())say("きっと","たすけて　くれる、、、");
			else
			{
				text_count=1;
				MainFrame.setFlag(5,true);
				MainFrame.setMode(1);
			}
		}
	}

	public static String getName(){return(name);}

	/**
	 * Only the active flags are cleared; the stored bounds stay until a slot is set again.
	 */
	public static void resetBlockRoad()
	{
		for(int i=0;i<block_num;i++)block[i]=false;
		for(int i=0;i<road_num;i++)road[i]=false;
	}

	public static void moveField()
	{
		// Rooms numbered 100 and up never switch by position.
		if(num<100)
		{
			int x=(int)Player.getX();
			int y=(int)Player.getY();

			// The tile number is column x/5000 plus five times row y/5000: a player at 12000,6000
			// gives 2+1*5=7. Integer division truncates toward zero, so x from -4999 to -1 still
			// counts as column 0.
			int now_num=(x/size)+(y/size)*5;

			if(num!=now_num)
			{
				setField(now_num);
				// Cleared after the rebuild, so move_count measures calls since entering this
				// tile.
				move_count=0;
			}
		}
	}

	/**
	 * Returns true for a collision: a point strictly inside an active block is always blocked, and
	 * otherwise it is free only if strictly inside some active road. Edges count as outside, so in
	 * the corridor x=30 is blocked and x=30.5 is free; with no active road every point is blocked.
	 */
	public static boolean hit(float x,float y)
	{
		boolean f=true;

		for(int i=0;i<block_num;i++)
		{
			if(block[i])if(x>block_l[i]&&x<block_r[i]&&y>block_t[i]&&y<block_b[i]){f=true;return(f);}
		}
		f=true;
		for(int i=0;i<road_num;i++)
		{
			if(road[i])if(x>road_l[i]&&x<road_r[i]&&y>road_t[i]&&y<road_b[i])f=false;
		}

		return(f);
	}

	public static void move()
	{
		if(move_count<100)move_count++;
		// setField sets sky_count to 1; each call adds one, sky switches to next_sky once the
		// count passes 30, and the count drops to 0 after passing 60, so a fade lasts about 60
		// calls.
		if(sky_count>0)sky_count++;
		if(sky_count>30)sky=next_sky;
		if(sky_count>60)sky_count=0;
		moveField();
		talk();
	}

	public static void draw()
	{
		float h=Player.getHorizon();

		// At 0 the sky is drawn fully; below 30 it fades out as 255-255*c/30, so c=15 gives 127.5;
		// from 30 it fades in as 255*(c-30)/30. That is 0 at c=30, the last draw before move
		// switches sky at 31, so the change happens while the sky is invisible.
		if(sky_count==0)MainFrame.drawGraXY(sky,0,0,854,h,255);
		else if(sky_count<30)MainFrame.drawGraXY(sky,0,0,854,h,255-255*((float)sky_count/30));
		else MainFrame.drawGraXY(sky,0,0,854,h,255*(((float)sky_count-30)/30));

		int y=-150;
		int y_a=40;
		int h_a=20;
		float time_y;

		// Nine mountain layers, each 40 lower than the last from y -150; the height argument is
		// 25*i plus a wave of up to 20 either way, and the last argument, the one the sky fade
		// varies, is 10-i plus 30*sin(pi*t), so it ranges from 10-i to 40-i.
		for(int i=0;i<9;i++)
		{
			// time_y is the layer's phase in [0,1) over a 3000 ms cycle, each layer 300 ms behind
			// the one before, so the wave ripples down through the layers.
			time_y=(int)((-300*i+System.currentTimeMillis())%3000)/3000f;
			MainFrame.drawGraXY("moutain01",0,y_a*i+y,854,y_a*i-15*i+h_a*(float)Math.sin(2*Math.PI*time_y),1*(10-i)+30*(float)Math.sin(Math.PI*time_y));
		}
	}
}
