/*
 * Loads the textures a battle needs into GL texture slots and records each slot on units, on
 * Projectile's sprite fields and in UnitDispatch.slotOrder, where drawing code looks them up.
 * loadTextures fills slots in a fixed order: team A, optional soldier sheets, team B, fixed
 * effect, map and dialogue sheets, more soldier sheets, then stage heroes. Each resource goes
 * through uploadItemTexture or uploadTexture with the next free slot. uploadTexture skips
 * resources already placed, using bitmapCache, which lasts for one loadTextures run. Because it
 * makes GL calls, loadTextures must run on the thread that owns the GL context; setItemImage and
 * setSpriteImage only crop a sprite sheet cell into an ImageView.
 */
package com.caldedor.vs4.render2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.spawn.UnitDispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import static android.opengl.GLES20.*;

public class TextureLoader {
    /**
     * Keys are "resId___slot". Only the keys are read, to map a resource uploaded during this load
     * to its slot; the stored bitmaps are already recycled.
     */
    public static HashMap bitmapCache = new HashMap(); //res_id___bitmap_idx, bitmap
    /**
     * Final value of loadTextures' running slot counter; hero textures placed in the gap below
     * slot 8 do not raise it.
     */
    public static int textureCount;
    /**
     * A slot index picks the name from this array and is also the texture unit offset, so every
     * slot used must stay below 32.
     */
    public static int[] textureIds = new int[32];
    public static boolean isLoading = false;

    /**
     * loadingIds and loadingIdx are parallel lists of unit type and first slot, both stored as
     * strings, so units of one type share their textures.
     */
    public static void loadTextures(Context context)
    {
        isLoading = true;

        int[] out = new int[1];
        // Queried only for logging; slot use is not checked against it.
        glGetIntegerv(GL_MAX_TEXTURE_IMAGE_UNITS, out, 0);
        Log.d("kkk", "GLES20.GL_MAX_TEXTURE_IMAGE_UNITS:"+out);

        int i;

        glGenTextures(32, textureIds, 0);


        int bitmap_idx = 0;
        //로딩된 항목들 display_id, bitmap_idx
        ArrayList loadingIds = new ArrayList();
        // Entry k here is the slot of the type at entry k of loadingIds; indexOfTexture returns
        // that k.
        ArrayList loadingIdx = new ArrayList();

        for (i=0; i<GameState.teamA.size(); i++)
        {
            Unit unit = (Unit)GameState.teamA.get(i);
            // Team A units of types 204 and 205 get no texture here and keep their previous
            // spriteBase.
            if (unit.type == 204 || unit.type == 205)
                continue;

            int tmp_found_idx = indexOfTexture(loadingIds, unit.type);
            boolean is_exists = tmp_found_idx == -1 ? false : true;

            if (!is_exists)
            {
                Log.d("kkk", "loading:"+unit.name + ", " + bitmap_idx);
                // res is the number of slots consumed, 1 or 2. A result of 0 means the first
                // drawable was already uploaded; uploadItemTexture then sets spriteBase itself,
                // the type is not recorded and the counter does not move.
                int res = uploadItemTexture(context, textureIds[bitmap_idx], unit, bitmap_idx);
                if (res > 0)
                {
                    unit.spriteBase = bitmap_idx;
                    loadingIds.add(unit.type+"");
                    loadingIdx.add(bitmap_idx+"");

                    bitmap_idx = bitmap_idx + res;
                }
            }
            else
            {
                unit.spriteBase = Integer.parseInt((String)loadingIdx.get(tmp_found_idx));
            }
        }

        // Marks where team A's textures ended when that is below 8, so stage heroes can fill the
        // gap. Example: team A used slots 0 to 2, so this becomes 3, the counter jumps to 8, and
        // slots 3 to 7 stay free.
        int next_team_texture_idx = -1;
        // Stage type 10 only raises the counter to at least 2 and leaves no gap for heroes.
        if (GameState.stageType == 10) //연습지역
        {
            if (bitmap_idx < 2)
            {
                bitmap_idx = 2;
            }
        }
        else
        {
            if (bitmap_idx < 8) next_team_texture_idx = bitmap_idx;
            if (bitmap_idx < 8) bitmap_idx = 8;
        }


        // In stage types 1 and 10 soldier sheets come before team B; other types load them after
        // the fixed sheets.
        if (GameState.stageType == 1 || GameState.stageType == 10) //  스테이지
        {
            //병사들 이미지
            int[] military_ids = UnitDispatch.getMilitaryIds(0, 0);
            if (military_ids != null)
            {
                Projectile.spriteIdSixth = bitmap_idx; //6-첫번째 병사 텍스처 idx
                // military_ids is read in pairs and only the first id of each pair is used, one
                // slot each, so three pairs fill three slots starting at spriteIdSixth.
                for (i = 0; i < military_ids.length; i += 2)
                {
                    Unit military_unit = BattleField.createUnit(military_ids[i]);

                    Log.d("kkk", "loading:"+military_unit.name + ", " + GameState.stageType + ", 1, idx:" + bitmap_idx);

                    int resId = military_unit.getDrawable(1);
                    uploadTexture(context, textureIds[bitmap_idx], resId, bitmap_idx);

                    bitmap_idx++;
                }
            }
        }

        // Same dedupe as team A, without the 204/205 skip; types team A already loaded are reused.
        for (i=0; i<GameState.teamB.size(); i++)
        {
            Unit unit = (Unit)GameState.teamB.get(i);

            int tmp_found_idx = indexOfTexture(loadingIds, unit.type);
            boolean is_exists = tmp_found_idx == -1 ? false : true;
            if (!is_exists)
            {
                Log.d("kkk", "loading:"+unit.name + ", " + bitmap_idx);
                int res = uploadItemTexture(context, textureIds[bitmap_idx], unit, bitmap_idx);
                if (res > 0)
                {
                    unit.spriteBase = bitmap_idx;
                    loadingIds.add(unit.type+"");
                    loadingIdx.add(bitmap_idx+"");

                    bitmap_idx = bitmap_idx + res;
                }
            }
            else
            {
                unit.spriteBase = Integer.parseInt((String)loadingIdx.get(tmp_found_idx));
            }
        }

        // 총알이미지
        uploadTexture(context, textureIds[bitmap_idx], R.drawable.etc, bitmap_idx);
        Projectile.spriteId = bitmap_idx;

        bitmap_idx++;

        // 총알 꼬리 이미지
        int res_id = R.drawable.etc2;
        // Stage type 1 picks the trail sheet by stage level, other types by a random value from 0
        // to 6. Values outside 1 to 6, including 0, keep etc2; level 3 picks etc5.
        int rand_num = 0;
        if (GameState.stageType == 1)
        {
            rand_num = UnitDispatch.getLevel(GameState.chapter, GameState.stageIndex);
        }
        else
        {
            rand_num = GameRenderer.getRandom().nextInt(7);
        }

        if (rand_num == 1)
        {
            res_id = R.drawable.etc3;
        }
        else if (rand_num == 2)
        {
            res_id = R.drawable.etc4;
        }
        else if (rand_num == 3)
        {
            res_id = R.drawable.etc5;
        }
        else if (rand_num == 4)
        {
            res_id = R.drawable.etc6;
        }
        else if (rand_num == 5)
        {
            res_id = R.drawable.etc7;
        }
        else if (rand_num == 6)
        {
            res_id = R.drawable.etc8;
        }

        // Each fixed sheet takes one slot and its slot goes into a Projectile field.
        uploadTexture(context, textureIds[bitmap_idx], res_id, bitmap_idx);
        Projectile.spriteIdSecond = bitmap_idx;
        bitmap_idx++;


        // 지도 이미지 3
        uploadTexture(context, textureIds[bitmap_idx], R.drawable.sks_map, bitmap_idx);
        Projectile.spriteIdThird = bitmap_idx;
        bitmap_idx++;

        // 지도 이미지 4
        uploadTexture(context, textureIds[bitmap_idx], R.drawable.sks_map2, bitmap_idx);
        Projectile.spriteIdFourth = bitmap_idx;
        bitmap_idx++;

        // 대화창
        uploadTexture(context, textureIds[bitmap_idx], R.drawable.faces, bitmap_idx);
        Projectile.spriteIdFifth = bitmap_idx;
        bitmap_idx++;


        for (i=0; i<GameState.teamA.size(); i++)
        {
            if (((Unit)GameState.teamA.get(i)).type == 6) //지뢰
            {
                Unit unit = (Unit)GameState.teamA.get(i);
            }

            if (((Unit)GameState.teamA.get(i)).type == 10) //땅굴
            {
                Unit unit = (Unit)GameState.teamA.get(i);
            }
        }
        for (i=0; i<GameState.teamB.size(); i++)
        {
            if (((Unit)GameState.teamB.get(i)).type == 6) //지뢰
            {
                Unit unit = (Unit)GameState.teamB.get(i);
            }

            if (((Unit)GameState.teamB.get(i)).type == 10) //땅굴
            {
                Unit unit = (Unit)GameState.teamB.get(i);
            }
        }

        if (GameState.stageType != 1
            && GameState.stageType != 10)
        {
            int[] military_ids = UnitDispatch.getMilitaryIds(0, 0);
            if (military_ids != null)
            {
                Projectile.spriteIdSixth = bitmap_idx; //6-첫번째 병사 텍스처 idx
                for (i = 0; i < military_ids.length; i += 2)
                {
                    Unit military_unit = BattleField.createUnit(military_ids[i]);
                    // The third pair (i equal to 4) is forced to variant 0 before its drawable is
                    // chosen.
                    if (i == 4)
                    {
                        military_unit.variant = 0;
                    }
                    uploadTexture(context, textureIds[bitmap_idx], military_unit.getDrawable(1), bitmap_idx);
                    bitmap_idx++;
                }
            }
            else if (military_ids == null)
            {
                // With no soldier list, sheets are still loaded from the current chapter and stage
                // list if either team has a unit of type 6 or 10.
                boolean added_carrier = false;
                boolean added_infect = false;
                for (i = 0; i < GameState.teamA.size(); i++)
                {
                    if (((Unit)GameState.teamA.get(i)).type == 6)
                    {
                        added_carrier = true;
                    }
                    if (((Unit)GameState.teamA.get(i)).type == 10)
                    {
                        added_infect = true;
                    }
                }
                for (i = 0; i < GameState.teamB.size(); i++)
                {
                    if (((Unit)GameState.teamB.get(i)).type == 6)
                    {
                        added_carrier = true;
                    }
                    if (((Unit)GameState.teamB.get(i)).type == 10)
                    {
                        added_infect = true;
                    }
                }
                if (added_carrier || added_infect)
                {
                    //이전 스테이지 병사 유닛으로 이미지 생성
                    military_ids = UnitDispatch.getMilitaryIds(GameState.chapter, GameState.stageIndex);
                    Projectile.spriteIdSixth = bitmap_idx; //6-첫번째 병사 텍스처 idx
                    for (i = 0; i < military_ids.length; i += 2)
                    {
                        Unit military_unit = BattleField.createUnit(military_ids[i]);
                        uploadTexture(context, textureIds[bitmap_idx], military_unit.getDrawable(1), bitmap_idx);
                        bitmap_idx++;
                    }
                }
            }
        }



        // Other stage types leave slotOrder as it was.
        if (GameState.stageType == 1)//스테이지 영웅이미지
        {
            int[] hero_ids = UnitDispatch.getAllIds();
            if (hero_ids != null) {

                UnitDispatch.slotOrder = new int[hero_ids.length];

                for (i = 0; i < hero_ids.length; i++) {
                    Unit hero_unit = BattleField.createUnit(hero_ids[i]);
                    // asHero runs on every hero, including those whose texture is reused.
                    GameState.asHero(hero_unit);

                    int tmp_found_idx = indexOfTexture(loadingIds, hero_unit.type);
                    boolean is_exists = tmp_found_idx == -1 ? false : true;

                    if (is_exists) //다른 텍스처 사용
                    {
                        hero_unit.spriteBase = Integer.parseInt((String)loadingIdx.get(tmp_found_idx));
                    }
                    else
                    {
                        int current_idx = bitmap_idx;
                        // Heroes fill the gap after team A while its start is below 7, otherwise
                        // the running counter. Example: gap start 6 and a two-slot hero take slots
                        // 6 and 7; the gap start becomes 8, so later heroes use the counter.
                        if (next_team_texture_idx != -1 && next_team_texture_idx < 7)
                        {
                            current_idx = next_team_texture_idx;
                        }

                        int res = uploadItemTexture(context, textureIds[current_idx], hero_unit, current_idx);
                        if (res > 0) //선택된 이미지 인덱스로 화살, 발사이미지 존재함.
                        {
                            hero_unit.spriteBase = current_idx;

                            loadingIds.add(hero_unit.type + "");
                            loadingIdx.add(current_idx + "");

                            // Only the cursor that was used advances, so gap heroes leave
                            // textureCount unchanged.
                            if (next_team_texture_idx != -1 && next_team_texture_idx < 7) {
                                next_team_texture_idx = next_team_texture_idx + res;
                            } else {
                                bitmap_idx = bitmap_idx + res;
                            }

                            Log.d("kkk", "bitmap_idx now:" + current_idx);
                        }
                    }

                    //유닛 순서별 texture id
                    UnitDispatch.slotOrder[i] = hero_unit.spriteBase;
                }
            }
            else
            {
                UnitDispatch.slotOrder = null;
            }
        }

        textureCount = bitmap_idx;

        // Clearing makes the next load decode every resource again; within one load it stops a
        // resource being uploaded twice.
        bitmapCache.clear();


        isLoading = false;
    }

    /**
     * Returns -1 after decoding and uploading res_id into slot bitmap_idx, or the slot an earlier
     * call this load used for res_id, with no GL work. Example: the first call for resource R at
     * slot 3 stores "R___3" and returns -1; a later call for R at slot 9 returns 3 and leaves slot
     * 9 empty.
     */
    public static int uploadTexture(Context context, int text_idx, int res_id, int bitmap_idx)
    {
        int result = -1;

        Set keys = bitmapCache.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext())
        {
            String tmp = (String)it.next();
            // Keys are matched by resource id prefix and the slot is read after the "___"
            // separator; if several keys match, the last one iterated wins.
            if (tmp.startsWith(res_id+""))
            {
                String[] s = tmp.split("___");
                result = Integer.parseInt(s[1]);
            }
        }

        if (result == -1)
        {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), res_id);
            // The entry is stored before upload, so the slot stays findable after the bitmap is
            // recycled.
            bitmapCache.put(res_id+"___"+bitmap_idx, bm);

            // Uses the texture unit numbered like the slot, so each slot keeps its own texture
            // bound.
            glActiveTexture(GL_TEXTURE0 + bitmap_idx);
            glBindTexture(GL_TEXTURE_2D, text_idx);
            //GLES20.GL_TEXTURE_MIN_FILTER(축소필터), GL_TEXTURE_MAG_FILTER(확대필터)
            //GLES20.GL_NEAREST(가까운 픽셀 사용), GL_LINEAR(주변 픽셀값들의 선형 보간계산)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR); // minification filtering
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR); // magnification filtering
            //GLES20.GL_TEXTURE_WRAP_S(x축), GL_TEXTURE_WRAP_T(y축)
            //GL_REPEAT(텍스처 패턴으로 채움), GL_CLAMP_TO_EDGE(t좌표가 1보다 큰 부분은 1로 채움)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bm, 0);
            // texImage2D has copied the pixels into GL, so the bitmap is released right away.
            bm.recycle();
        }

        return result;
    }

    /**
     * Compares the decimal string of id with each entry and returns the first matching position,
     * or -1, also for an empty list.
     */
    public static int indexOfTexture(ArrayList loading_ids, int id)
    {
        int result = -1;
        for (int i = 0; i< loading_ids.size(); i++)
        {
            String kind = (String)loading_ids.get(i);
            if ((id+"").equals(kind))
                return i;
        }

        return result;
    }

    //result code: 0 - already loaded, 1 - 효과이미지 없는 resource, 2 - 2개 이미지
    public static int uploadItemTexture(Context context, int text_idx, Unit unit, int bitmap_idx)
    {
        // Returns 0 when the first drawable was uploaded earlier this load, pointing spriteBase at
        // that slot; 1 when it uploaded only the first drawable because getDrawable(2) is -1; 2
        // when it also uploaded the second into bitmap_idx plus 1. Callers advance by this value:
        // slot 3 with two drawables fills 3 and 4 and returns 2.
        int result = 0;

        int find_idx = -1;
        find_idx = uploadTexture(context, text_idx, unit.getDrawable(1), bitmap_idx);
        // A cache hit skips the second drawable entirely.
        if (find_idx != -1) {
            unit.spriteBase = find_idx;
            result = 0;
        }
        else
        {
            if (unit.getDrawable(2) == -1)
            {
                result = 1;
            }
            else
            {
                result = 2;
                // Indexes the name array directly, so the second sheet lands in slot bitmap_idx
                // plus 1 whatever text_idx was.
                uploadTexture(context, textureIds[bitmap_idx + 1], unit.getDrawable(2), bitmap_idx + 1);
            }
        }

        return result;
    }

    /**
     * Picks a cell index (row_num) and a grid size of 4 or 8 from type and variant, then shows
     * that cell. Branches are tried in order and the first match wins: types 20 and 300 match the
     * grid-4 list first and keep cell 0, and type 9 gets cell 4 only when its variant is not 1.
     */
    public static void setItemImage(Context context, Unit unit, ImageView view)
    {
        // Defaults are cell 0 of a 4 by 4 grid; branches that set nothing keep them.
        int row_num = 0;
        int sprite_num = 4; //칸수

        int id = unit.getDrawable(1);

        if (unit.type == 4 && unit.variant == 1) //베어 > 이모션
        {
            row_num = 5;
        }
        else if (unit.type == 30) //블루도트
        {
            row_num = 14;
        }
        else if (unit.type == 4 || unit.type == 17 //디필롯, 각성플레이어
                || unit.type == 23 || unit.type == 25 //레프러콘, 슬로스
                || unit.type == 26 || ( unit.variant == 0 && unit.type == 27)) //다실바, 힐뱀파
        {
            sprite_num = 4;
        }
        else if ((unit.type == 1 && unit.variant == 1) //th
                || (unit.type == 14 && unit.variant == 1) //jp
                || (unit.type == 11 && unit.variant == 1) //ad
                || (unit.type == 502 && unit.variant == 1) // 찍사
                || unit.type == 300 //남하장군
                || unit.type == 302 //북하장군
                || (unit.type == 7 && unit.variant == 1) //sz
                || (unit.type == 2 && unit.variant == 1) //pt
                || (unit.type == 3 && unit.variant == 1) //rt
                || (unit.type == 8 && unit.variant == 1) //nk
                || (unit.type == 9 && unit.variant == 1) //prk
                || unit.type == 200 //무시니
                || (unit.type == 13 && unit.variant == 1) //jg
                || unit.type == 280 //무사
                || unit.type == 281 //해커
                || unit.type == 282 //반역자
                || unit.type == 283 //닌자
                || unit.type == 284 //즐보
                || unit.type == 20 //마광주
                || unit.type == 223 //어새신
                || unit.type == 22 //도당
                || unit.type == 32) //카미카제
        {
            sprite_num = 4;
        }
        else if (unit.type == 24) //슬라임
        {
            // Type 24 shows the whole decoded bitmap instead of a cell.
            setSpriteImage(id, 0, 512, 1, context, view);
            return;
        }
        else if (unit.type == 28) //포대
        {
            // Cell 8 of an 8 by 8 grid is row 1, column 0.
            row_num = 8;
            sprite_num = 8;
        }
        else if (unit.type == 29 || unit.type == 31) //큐블릭, 볼
        {
            sprite_num = 8;
        }
        else if (unit.type == 201 && unit.variant == 1) //뭉이
        {
            row_num = 1;
        }
        else if (unit.type == 9 //프로장
                || unit.type == 16 //텐J
                || unit.type == 18//액슬
                || unit.type == 20 //마광주
                || unit.type == 19//거너
                || unit.type == 21 //더블
                || (unit.variant == 1 && unit.type == 5) //데데
                || (unit.variant == 1 && unit.type == 27)) //힐뱀파
        {
            row_num = 4;
        }
        else if (unit.type == 204 //조세
                ||unit.type == 221 //다이나모
                ||unit.type == 201 //뭉이
                ||unit.type == 266 //카멜롯
                ||unit.type == 240 //너구리
                ||unit.type == 220 //츠지
                ||unit.type == 232 //보라도
                ||unit.type == 234 //블창술
                ||unit.type == 233 //창기사
                ||unit.type == 274 //잠수함
                ||unit.type == 300 //남하장군
                ||unit.type == 260 //폭파병
                ||unit.type == 261 //테슬라
                ||unit.type == 262 //충전
                ||unit.type == 263 //레이져
                ||unit.type == 264 //원소
                ||unit.type == 265 //방사능
                ||unit.type == 267 //탱고
                ||unit.type == 210 //보병
                ||unit.type == 211 //전차
                ||unit.type == 212 //주작포
                ||unit.type == 213 //소환
                ||unit.type == 214 //펫
                ||unit.type == 215 //가의
                || unit.type == 222 //정신이상
                || unit.type == 224)//거대좀비
        {
        }
        else if (unit.type == 205 //망우초
                ||unit.type == 225 //비상
                ||unit.type == 236 //아로와
                ||unit.type == 228 //나팔수
                ||unit.type == 230 //난
                ||unit.type == 231 //풴컴
                ||unit.type == 235 //나노
                ||unit.type == 216 //패리
                ||unit.type == 401 //미사일
                ||unit.type == 301)//북하장군
        {
            row_num = 8;
        }
        else
        {
            // Unmatched types take cell 8 of the 4 by 4 grid, row 2, column 0.
            row_num = 8;
        }

        // Only types 28, 29 and 31 reach the 8 by 8 grid.
        if (sprite_num == 4)
        {
            setSpriteImage(id, row_num, 256, 4, context, view);
        }
        else
        {
            setSpriteImage(id, row_num, 256, 8, context, view);
        }
    }

    /**
     * Splits the sheet into a sprite_num by sprite_num grid of equal cells and shows the cell at
     * sprite_idx, counted left to right, then down.
     */
    public static void setSpriteImage(int resource_id, int sprite_idx, int sprite_size, int sprite_num, Context context, ImageView ivImage)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without density scaling the decoded size matches the image file, so the cell sizes come
        // from the file's real pixels.
        options.inScaled = false;
        Bitmap m_sheetBitmap = BitmapFactory.decodeResource(context.getResources(), resource_id, options);

        // The view keeps the whole bitmap here, so this path does not recycle it.
        if (sprite_num == 1) //단일 이미지 그대로 표시
        {
            ivImage.setImageBitmap(m_sheetBitmap);
            return;
        }

        // Example: index 5 in a 4-grid of a 1024 by 1024 sheet gives column 1, row 1 and 256-pixel
        // cells, so the crop starts at (256, 256).
        int x_num = sprite_idx % sprite_num;
        int y_num = sprite_idx / sprite_num;

        int next_x = 0;
        int next_y = 0;
        // Integer division drops leftover pixels at the right and bottom when the size is not a
        // multiple of sprite_num.
        int ex_h = m_sheetBitmap.getHeight()/sprite_num;
        int ex_w = m_sheetBitmap.getWidth()/sprite_num;

        int new_x = x_num * ex_w;
        int new_y = y_num * ex_h;

        next_x = new_x + ex_w;
        next_y= new_y + ex_h;

        Bitmap single_image = Bitmap.createBitmap(m_sheetBitmap, new_x, new_y, ex_w, ex_h);

        ivImage.setImageBitmap(single_image);

        // With sprite_num at least 2 the crop is smaller than the sheet and is its own bitmap, so
        // the sheet is released once the view holds the cell.
        m_sheetBitmap.recycle();
    }
}
