/*
 * Supplies the avatar picker's data: seven named groups with ids 1 to 7, the avatars of each group
 * as drawables named portrait_ plus a number, and the number of the current user's avatar.
 * getAvatars maps a group id to a fixed number range and resolves each number through
 * getAvatarResId. getCurrentAvatarId recovers that number from the file name at the end of the
 * stored avatar URL.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.AvatarBean;
import com.brivetro.literature.entity.AvatarGroupBean;

import java.util.ArrayList;
import java.util.List;

public class AvatarUtils {
    public List<AvatarGroupBean> getAvatarGroups() {
        List<AvatarGroupBean> avatarGroups = new ArrayList<>();
        // Group ids here must match the cases in getAvatars; the last argument is the group's
        // cover drawable.
        avatarGroups.add(new AvatarGroupBean(1, "文艺", R.drawable.avatar_group_art));
        avatarGroups.add(new AvatarGroupBean(2, "文字", R.drawable.avatar_group_text));
        avatarGroups.add(new AvatarGroupBean(3, "动物", R.drawable.avatar_group_animal));
        avatarGroups.add(new AvatarGroupBean(4, "自然风景", R.drawable.avatar_group_nature));
        avatarGroups.add(new AvatarGroupBean(5, "卡通动漫", R.drawable.avatar_group_cartoon));
        avatarGroups.add(new AvatarGroupBean(6, "生肖", R.drawable.avatar_group_zodiac));
        avatarGroups.add(new AvatarGroupBean(7, "星座", R.drawable.avatar_group_constellation));
        return avatarGroups;
    }

    public int getCurrentAvatarId() {
        // Stays 0 when there is no person info, the avatar is empty, or the name does not parse.
        int codeId = 0 ;
        if (MyApplication.getApplication().getPersonInfo()!=null) {
            String avatar = MyApplication.getApplication().getPersonInfo().getAvatar();
            if(!TextUtils.isEmpty(avatar)) {
                // Takes the last path segment, then the text before its first dot: .../img/12.png
                // gives 12.png, then 12.
                String code = avatar.substring(avatar.lastIndexOf("/") + 1);

                String code2 = code.substring(0, code.indexOf("."));
                // Only NumberFormatException is caught; a last segment with no dot makes substring
                // throw out of this method.
                try {
                    codeId = Integer.parseInt(code2);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }
        }

        return codeId;
    }
    public static int getAvatarResId(Context context, int code) {
       // Looks up a drawable by name at run time; getIdentifier returns 0 when no matching
       // portrait resource exists.
       return  context.getResources().getIdentifier("portrait_"+code, "drawable", context.getPackageName());

    }

    public List<AvatarBean> getAvatars(Context context, int avatarGroupId) {
        List<AvatarBean> avatars = new ArrayList<>();
        AvatarBean avatarBean = new AvatarBean();

        // Each group covers a half-open range: group 1 gets 1 to 15, 2 gets 16 to 30, 3 gets 31 to
        // 45, 4 gets 46 to 57, 5 gets 58 to 72, 6 gets 73 to 87 and 7 gets 88 to 99. Groups 4 and
        // 7 hold 12 avatars, the others 15. Any other id yields an empty list.
        switch (avatarGroupId)
        {
            case 1 :
                for (int i=1 ;i<16; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    // The image field receives a drawable resource id, not a URL.
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 2:
                for (int i=16 ;i<31; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 3 :
                for (int i=31 ;i<46; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 4:
                for (int i=46 ;i<58; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 5:
                for (int i=58 ;i<73; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 6:
                for (int i=73 ;i<88; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
            case 7:
                for (int i=88 ;i<100; i++)
                {
                    AvatarBean avatar = new AvatarBean();
                    avatar.setId(i);
                    avatar.setImageUrl(getAvatarResId(context, avatar.getId()));
                    avatars.add(avatar);
                }
                break;
        }

        return avatars;
    }
}
