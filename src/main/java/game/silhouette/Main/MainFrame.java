/*
 * Runs the game's frame loop and holds the shared state that other classes read through static
 * accessors: touch input, scene mode, story flags, textures, sounds and the object list. Each
 * frame, render polls touches, then advances the parts active in the current mode, then draws that
 * mode's scene, so move logic sees this frame's input. Images are cached by name in a fixed table
 * that loads each entry on first request, and the two font sheets are reloaded right after every
 * release so drawText can index them by slot. Flags, player data, field number and mode persist in
 * one Preferences store, written whenever a touch ends and on dispose, and read back once at
 * startup.
 */
package game.silhouette.Main;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import game.silhouette.Base.Base;
import game.silhouette.Base.Ending;
import game.silhouette.Base.StartMenu;
import game.silhouette.Field.Field;
import game.silhouette.Obj.Obj;
import game.silhouette.Player.Player;

public class MainFrame extends ApplicationAdapter {
    public final static int menu_x = 500;
    public final static int menu_y = 450;
    private static final int img_num = 50;
    private static final int obj_num = 300;
    private static final int touch_num = 2;
    private static final int item_num = 100;
    private static final int flag_num = 30;
    private static final int botton_r_x = 704;
    private static final int botton_r_y = 380;
    private static final int botton_l_x = 150;
    private static final int botton_l_y = 380;
    /**
     * Both touch tables below use slot 0 for touches on the left half of the screen and slot 1 for
     * the right half, not per finger.
     */
    private static long a_second_ago;
    private static int[] touch_count = new int[touch_num];
    private static float[] touch_down_x = new float[touch_num];
    private static float[] touch_down_y = new float[touch_num];
    private static float[] touch_up_x = new float[touch_num];
    private static float[] touch_up_y = new float[touch_num];
    /**
     * Last ten positions per slot, newest at index 0; the whole row is filled with the first point
     * when a touch starts, so older entries never hold stale values.
     */
    private static float[][] touch_x = new float[touch_num][10];
    private static float[][] touch_y = new float[touch_num][10];
    /**
     * dw and dh scale the 854x480 virtual layout to the real window; every draw multiplies by them
     * and touch reads divide by them.
     */
    private static float fps, dw, dh;
    private static int frame_count;
    /**
     * last_mode keeps the mode before the latest setMode call, which draw uses to choose what to
     * show behind mode 2.
     */
    private static int mode, last_mode;
    private static boolean[] touching = new boolean[touch_num];
    private static String[] img_name = new String[img_num];
    private static Texture[] img = new Texture[img_num];
    private static Sprite[] sprite = new Sprite[img_num];
    private static Sound[] se = new Sound[20];
    private static SpriteBatch batch;
    private static ShapeRenderer renderer;
    private static Music bgm;
    private static BitmapFont font;
    private static Obj[] obj = new Obj[obj_num];
    private static Obj[] item = new Obj[item_num];
    /**
     * Story flags persisted by save and load under keys flag0 to flag29.
     */
    private static boolean[] flag = new boolean[flag_num];
    private static TextureRegion text_region;
    private static Sprite text_sprite;

    @Override
    public void create() {
        // On an 854x480 window both factors are 1; on a 1708x960 window both are 2, so a virtual
        // point (100, 50) maps to (200, 100) pixels.
        dw = Gdx.graphics.getWidth() / 854.0f;
        dh = Gdx.graphics.getHeight() / 480.0f;
        batch = new SpriteBatch();
        renderer = new ShapeRenderer();
        font = new BitmapFont();
        // Runs first so that with the cache empty the two font sheets take slots 0 and 1.
        releaseImage();
        se[0] = Gdx.audio.newSound(Gdx.files.internal("se_aruku.wav"));
        se[1] = Gdx.audio.newSound(Gdx.files.internal("se_train.wav"));
        se[2] = Gdx.audio.newSound(Gdx.files.internal("se_car01.wav"));
        se[3] = Gdx.audio.newSound(Gdx.files.internal("se_piano01.wav"));
        se[4] = Gdx.audio.newSound(Gdx.files.internal("se_piano02.wav"));
        se[5] = Gdx.audio.newSound(Gdx.files.internal("se_scary01.wav"));
        se[6] = Gdx.audio.newSound(Gdx.files.internal("se_piano03.wav"));
        se[7] = Gdx.audio.newSound(Gdx.files.internal("se_hit01.wav"));
        se[8] = Gdx.audio.newSound(Gdx.files.internal("se_musicbox01.wav"));
        se[9] = Gdx.audio.newSound(Gdx.files.internal("se_walk01.wav"));
        se[10] = Gdx.audio.newSound(Gdx.files.internal("se_walk02.wav"));
        se[11] = Gdx.audio.newSound(Gdx.files.internal("se_walk03.wav"));
        a_second_ago = System.currentTimeMillis();
        // Only a starting value; load at the end of create replaces it with the saved mode.
        mode = 1;
        flag[0] = false;
        flag[1] = false;
        flag[2] = false;
        flag[3] = false;
        flag[4] = false;
        flag[5] = false;
        flag[6] = false;
        flag[7] = false;

        // These inits run before load so the stored values written by load are not overwritten by
        // their defaults.
        Field.init();
        Player.init();
        StartMenu.init();
        Base.init();

        // Reads the save store; on a first run every key is missing, so the defaults below apply
        // and the game opens in mode 5.
        load();
    }

    public static void setTouching(int i, boolean tf) {
        touching[i] = tf;
    }

    public static void setTouchDownX(int i, int x) {
        touch_down_x[i] = x;
    }

    public static void setTouchDownY(int i, int y) {
        touch_down_y[i] = y;
    }

    public static void setTouchX(int i, int n, int x) {
        touch_x[i][n] = x;
    }

    public static void setTouchY(int i, int n, int y) {
        touch_y[i][n] = y;
    }

    /**
     * Always records the previous mode, even when num equals the current mode, in which case both
     * become the same value.
     */
    public static void setMode(int num) {
        last_mode = mode;
        mode = num;
    }

    public static void setFlag(int num, boolean tf) {
        flag[num] = tf;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean getTouching(int i) {
        return touching[i];
    }

    public static float getTouchDownX(int i) {
        return touch_down_x[i];
    }

    public static float getTouchDownY(int i) {
        return touch_down_y[i];
    }

    public static float getTouchUpX(int i) {
        return touch_up_x[i];
    }

    public static float getTouchUpY(int i) {
        return touch_up_y[i];
    }

    public static float getTouchX(int i, int n) {
        return touch_x[i][n];
    }

    public static float getTouchY(int i, int n) {
        return touch_y[i][n];
    }

    public static int getTouchNum() {
        return touch_num;
    }

    public static int getBottonRX() {
        return botton_r_x;
    }

    public static int getBottonRY() {
        return botton_r_y;
    }

    public static int getBottonLX() {
        return botton_l_x;
    }

    public static int getBottonLY() {
        return botton_l_y;
    }

    /**
     * Asking for a size by name loads the image if it is not cached yet.
     */
    public static float getImageW(String name) {
        int num = imageNametoNum(name);
        return img[num].getWidth();
    }

    public static float getImageH(String name) {
        int num = imageNametoNum(name);
        return img[num].getHeight();
    }

    public static boolean getFlag(int num) {
        return flag[num];
    }

    public static TextureRegion getTextureRegion() {
        return text_region;
    }

    public static int getObjNum() {
        return obj_num;
    }

    public static Obj[] getObj() {
        return obj;
    }

    /**
     * Clearing the object slots and then calling releaseImage drops every cached texture except
     * the two font sheets, which releaseImage reloads.
     */
    public static void resetObj() {//オブジェクトをリセット
        for (int i = 0; i < obj_num; i++) {
            obj[i] = null;
        }


        releaseImage();
    }

    /**
     * Returns the cached slot for name, or claims the first empty slot and loads the image into
     * it; when all 50 slots hold other names it returns 0.
     */
    public static int imageNametoNum(String name) {//画像名から画像番号を調べる
        for (int i = 0; i < img_num; i++) {
            if (img_name[i] == null) {
                img_name[i] = new String(name);
                loadImage(name);
                return i;
            } else if (img_name[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public static void loadImage(String name) {//画像をロードする
        int num = imageNametoNum(name);
        if (img[num] != null) {//imageNametoNumの中で読み込み済み
            return;
        }
        img[num] = new Texture(name + ".png");
        img[num].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite[num] = new Sprite(img[num]);
    }

    /**
     * Empties every texture and name slot, then reloads the font sheets into slots 0 and 1, which
     * drawText reads as img[0] and img[1].
     */
    public static void releaseImage() {//画像を削除する
        for (int i = 0; i < img_num; i++) {
            if (img[i] != null) {
                img[i].dispose();
                img[i] = null;
            }
            if (img_name[i] != null) {
                img_name[i] = null;
            }
        }
        loadImage("font01w");
        loadImage("font01b");
    }

    /**
     * The requested volume is halved, so v = 1 plays at 0.5; n indexes the sounds loaded in
     * create, and the returned id is what changeSEvol needs.
     */
    public static long playSE(int n, float v) {//SEを鳴らす
        return se[n].play(v * 0.5f);
    }

    public static void stopSE(int n) {
        if (se[n] != null)
            se[n].stop();
    }

    /**
     * Stops and disposes any current track before loading name + ".mp3", so only one Music
     * instance exists at a time.
     */
    public static void playBGM(String name) {//BGMを鳴らす
        if (bgm != null) {
            if (bgm.isPlaying()) {
                bgm.stop();
            }
            bgm.dispose();
        }
        bgm = Gdx.audio.newMusic(Gdx.files.internal(name + ".mp3"));
        bgm.setLooping(true);
        bgm.setVolume(2);
        bgm.play();
    }

    /**
     * Same as playBGM except the track is not looped.
     */
    public static void playBGMonce(String name) {//BGMを一回だけ鳴らす
        if (bgm != null) {
            if (bgm.isPlaying()) {
                bgm.stop();
            }
            bgm.dispose();
        }
        bgm = Gdx.audio.newMusic(Gdx.files.internal(name + ".mp3"));
        bgm.setLooping(false);
        bgm.setVolume(2);
        bgm.play();
    }

    /**
     * Stops without disposing, so the track stays loaded until the next playBGM or playBGMonce
     * call or dispose.
     */
    public static void stopBGM() {
        if (bgm != null) {
            if (bgm.isPlaying()) {
                bgm.stop();
            }
        }
    }

    /**
     * id must come from the playSE call for the same n; unlike playSE, v is not halved here.
     */
    public static void changeSEvol(int n, float v, long id) {
        se[n].setVolume(id, v);
    }

    /**
     * Writes all state under the same keys that load reads; the counts of mind and item entries
     * come from Player.
     */
    public static void save() {//セーブする
        Preferences prefs = Gdx.app.getPreferences("shilhouette_save");
        for (int i = 0; i < flag_num; i++) {
            prefs.putBoolean("flag" + i, flag[i]);
        }
        for (int i = 0; i < Player.getMindNum(); i++) {
            prefs.putBoolean("mind" + i, Player.getMind(i));
        }
        for (int i = 0; i < Player.getItemNum(); i++) {
            prefs.putString("item" + i, Player.getItem(i));
        }
        prefs.putInteger("Field.num", Field.getNum());
        prefs.putFloat("Player.x", Player.getX());
        prefs.putFloat("Player.y", Player.getY());
        prefs.putFloat("Player.angle", Player.getLookAngleX());
        prefs.putInteger("mode", mode);
        prefs.flush();
    }

    /**
     * Overwrites the stored values with the same defaults load falls back to, but changes nothing
     * in memory until load runs.
     */
    public static void reset() {//リセットする
        Preferences prefs = Gdx.app.getPreferences("shilhouette_save");
        for (int i = 0; i < flag_num; i++) {
            prefs.putBoolean("flag" + i, false);
        }
        for (int i = 0; i < Player.getMindNum(); i++) {
            prefs.putBoolean("mind" + i, false);
        }
        for (int i = 0; i < Player.getItemNum(); i++) {
            prefs.putString("item" + i, "");
        }
        prefs.putInteger("Field.num", 0);
        prefs.putFloat("Player.x", 50.f);
        prefs.putFloat("Player.y", 50.f);
        prefs.putFloat("Player.angle", 45.f);
        prefs.putInteger("mode", 5);
        prefs.flush();
    }

    /**
     * Each key has a default, so missing entries leave a fresh game: field 0, player at (50, 50),
     * angle 45.
     */
    public static void load() {//ロードする
        Preferences prefs = Gdx.app.getPreferences("shilhouette_save");
        for (int i = 0; i < flag_num; i++) {
            flag[i] = prefs.getBoolean("flag" + i, false);
        }
        for (int i = 0; i < Player.getMindNum(); i++) {
            Player.setMindOnly(i, prefs.getBoolean("mind" + i, false));
        }
        for (int i = 0; i < Player.getItemNum(); i++) {
            Player.setItem(i, prefs.getString("item" + i, ""));
        }
        Field.setField(prefs.getInteger("Field.num", 0));
        Player.setX(prefs.getFloat("Player.x", 50.f));
        Player.setY(prefs.getFloat("Player.y", 50.f));
        // The angle is stored as a float and truncated back to int here.
        Player.setLookAngleX((int) prefs.getFloat("Player.angle", 45.f));
        // Any saved mode other than 1 restarts in mode 5, so a save written in mode 3, for
        // example, resumes in mode 5.
        mode = prefs.getInteger("mode", 5);
        if (mode != 1) {
            mode = 5;
        }
    }

    @Override
    public void render() {
        // Input is read before move so movement reacts to touches from this same frame.
        touch();
        move();
        draw();

        // Fires only on frames where the millisecond clock is an exact multiple of 5000.
        if (System.currentTimeMillis() % 5000 == 0) {
            System.gc();
        }
    }

    /**
     * Each mode advances a different set of parts; modes 1 and 4 both step objects and the field,
     * but only mode 1 feeds touches to the player.
     */
    public static void move() {
        if (mode == 1) {
            Base.move();
            Player.touch();
            Player.move();
            for (int i = 0; i < obj_num; i++) {
                if (obj[i] != null) {
                    obj[i].move();
                }
            }
            Field.move();
        } else if (mode == 2) {
            Base.move();
        } else if (mode == 3) {
            Player.moveMenu();
        } else if (mode == 4) {
            Base.move();
            for (int i = 0; i < obj_num; i++) {
                if (obj[i] != null) {
                    obj[i].move();
                }
            }
            Field.move();
        } else if (mode == 5) {
            Base.move();
            StartMenu.move();
        } else if (mode == 6) {//エンディング
            Base.move();
            Ending.move();
        } else if (mode == 7) {
            Base.move();
        }
    }

    /**
     * The background is cleared to black each frame, and everything between begin and end goes
     * through the shared batch.
     */
    public static void draw() {
        //画面消去
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        //描画
        if (mode == 1 || (mode == 2 && last_mode == 1) || mode == 4 || (mode == 2 && last_mode == 4)) {
            Field.draw();
            // Objects are drawn from the end of the index array returned by Obj.sortObj to its
            // start, so the array's last entry is drawn first and ends up underneath.
            int s[] = Obj.sortObj(obj, obj_num);
            for (int i = obj_num - 1; i >= 0; i--) {
                if (obj[s[i]] != null) {
                    obj[s[i]].draw();
                }
            }
            Base.draw();
        } else if (mode == 3 || (mode == 2 && last_mode == 3)) {//パーソナルの描画
            Player.drawMenu();
        } else if (mode == 5 || last_mode == 5) {//スタートメニューを表示する
            StartMenu.draw();
            Base.drawText();
        } else if (mode == 6 || last_mode == 6) {//エンディング
            Ending.draw();
            Base.drawText();
        } else if (mode == 7 || last_mode == 7) {
            Field.draw();//フィールドを表示する
            int s[] = Obj.sortObj(obj, obj_num);
            for (int i = obj_num - 1; i >= 0; i--) {
                if (obj[s[i]] != null) {
                    obj[s[i]].draw();
                }
            }
            Base.draw();
        }

        // The fade is drawn after every scene so it covers whatever the mode drew.
        Base.drawFade();
        batch.end();
    }

    /**
     * Takes top-left and bottom-right corners in the y-down 854x480 space; at scale 1, corners
     * (100, 50) and (200, 150) give position (100, 330) and size 100x100 in libGDX's y-up space.
     */
    public static void drawGraXY(String name, float x1, float y1, float x2, float y2, float alpha) {//2点を指定して描画する
        float w = x2 - x1;
        float h = y2 - y1;
        int num = imageNametoNum(name);
        sprite[num].setPosition(dw * x1, (480 - (y1 + h)) * dh);
        sprite[num].setSize(dw * w, dh * h);
        // alpha runs 0 to 255, so 255 is opaque and 128 about half transparent.
        sprite[num].setAlpha(alpha / 255f);
        sprite[num].draw(batch);
    }

    public static void drawGraXY(Sprite s, float x1, float y1, float x2, float y2, float alpha) {
        float w = x2 - x1;
        float h = y2 - y1;
        s.setPosition(dw * x1, (480 - (y1 + h)) * dh);
        s.setSize(dw * w, dh * h);
        s.setAlpha(alpha / 255f);
        s.draw(batch);
    }

    /**
     * Looks up each character's code with Base.getJP and cuts a 32x32 glyph from a font sheet;
     * alpha uses the same 0 to 255 range as drawGraXY.
     */
    public static void drawText(float x, float y, int size, int color, float alpha, String str) {//文字列描画
        int num = 0;
        // color 0 starts on sheet 1 and color 1 on sheet 0; the second pass then switches to the
        // other sheet.
        int sheet = (color + 1) % 2;
        // Two passes: the first draws at (x, y), the second on the other sheet shifted 3 units up
        // and left, drawn over the first.
        for (int j = 0; j < 2; j++) {
            for (int char_num = 0; char_num < str.length(); char_num++) {
                int id = Base.getJP(str.charAt(char_num));
                // The code splits into three fields; for 21203, ten = 2, gyou = 12 and retsu = 3,
                // so the glyph is cut at (128, 416) on the sheet.
                int ten = id / 10000;
                int gyou = (id % 10000) / 100;
                int retsu = id % 100;
                text_region = new TextureRegion(img[sheet], retsu * 32 + 32, gyou * 32 + 32, 32, 32);
                text_sprite = new Sprite(text_region);
                // Code group 4 draws a smaller glyph, 70 percent wide and high, aligned to the
                // bottom of the cell, yet it still advances a full cell.
                if (ten == 4) {
                    drawGraXY(text_sprite, x + num * size - j * 3, y + size * 0.3f - j * 3, x + num * size + size * 0.7f - j * 3, y + size - j * 3, alpha);
                    num++;
                } else {
                    drawGraXY(text_sprite, x + num * size - j * 3, y - j * 3, x + num * size + size - j * 3, y + size - j * 3, alpha);
                    num++;
                }
                // Groups 2 and 3 add a second glyph from sheet row y = 384 after the main one, so
                // that character takes two cells.
                if (ten == 2) {
                    text_region = new TextureRegion(img[sheet], 32, 384, 32, 32);
                    text_sprite = new Sprite(text_region);
                    drawGraXY(text_sprite, x + num * size - j * 3, y - j * 3, x + num * size + size - j * 3, y + size - j * 3, alpha);
                    num++;
                } else if (ten == 3) {
                    text_region = new TextureRegion(img[sheet], 64, 384, 32, 32);
                    text_sprite = new Sprite(text_region);
                    drawGraXY(text_sprite, x + num * size - j * 3, y - j * 3, x + num * size + size - j * 3, y + size - j * 3, alpha);
                    num++;
                }
                // The return leaves the whole method, so text after this code is never drawn and,
                // when hit in the first pass, the second pass is skipped.
                if (id == 11300) {
                    return;
                }
            }
            sheet = (sheet + 1) % 2;
            num = 0;
        }
    }

    /**
     * Rebuilds the two touch slots from the current pointers, and ends a slot that was active last
     * frame and has no pointer now.
     */
    public static void touch() {//タッチした時の処理
        boolean touch_l = false;
        boolean touch_r = false;
        boolean last_touch_l = false;
        boolean last_touch_r = false;
        // A nonzero count means the slot was held on the previous frame.
        if (touch_count[0] != 0) {
            last_touch_l = true;
        }
        if (touch_count[1] != 0) {
            last_touch_r = true;
        }
        // Release points are -1 except on the single frame after a release, so readers see each
        // release only once.
        if (touch_up_x[0] != -1) {
            touch_up_x[0] = -1;
        }
        if (touch_up_y[0] != -1) {
            touch_up_y[0] = -1;
        }
        if (touch_up_x[1] != -1) {
            touch_up_x[1] = -1;
        }
        if (touch_up_y[1] != -1) {
            touch_up_y[1] = -1;
        }
        for (int i = 0; i < touch_num; i++) {
            if (Gdx.input.isTouched(i)) {
                float x = Gdx.input.getX(i) / dw;
                float y = Gdx.input.getY(i) / dh;
                int num;
                // 427 is half of 854, so the split is by virtual screen half; two fingers on the
                // same half share one slot and both update it in one frame.
                if (x < 427) {
                    num = 0;
                    touch_l = true;
                } else {
                    num = 1;
                    touch_r = true;
                }

                touching[num] = true;
                // Counts frames held; the value 1 marks the first frame, where the press point is
                // recorded.
                touch_count[num]++;
                if (touch_count[num] == 1) {
                    touch_down_x[num] = x;
                    touch_down_y[num] = y;
                    for (int j = 0; j < 10; j++) {
                        touch_x[num][j] = x;
                        touch_y[num][j] = y;
                    }
                }
                // Shifts the history one step older and stores the newest point at index 0.
                for (int j = 9; j > 0; j--) {
                    touch_x[num][j] = touch_x[num][j - 1];
                    touch_y[num][j] = touch_y[num][j - 1];
                }
                touch_x[num][0] = x;
                touch_y[num][0] = y;
            }
        }
        // A release copies the last known position as the release point and saves progress, so
        // each lifted touch writes the save store.
        if (!touch_l && last_touch_l) {
            touching[0] = false;
            touch_count[0] = 0;
            touch_up_x[0] = touch_x[0][0];
            touch_up_y[0] = touch_y[0][0];
            save();
        }
        if (!touch_r && last_touch_r) {
            touching[1] = false;
            touch_count[1] = 0;
            touch_up_x[1] = touch_x[1][0];
            touch_up_y[1] = touch_y[1][0];
            save();
        }
    }

    @Override
    public void dispose() {
        // Saves before anything is released.
        save();
        batch.dispose();
        font.dispose();
        if (bgm != null) {
            bgm.dispose();
        }
        // Matches the size of the se array, so every loaded sound is disposed.
        for (int i = 0; i < 20; i++) {
            if (se[i] != null) {
                se[i].dispose();
            }
        }
        for (int i = 0; i < img_num; i++) {
            if (img[i] != null) {
                img[i].dispose();
            }
        }
    }
}
