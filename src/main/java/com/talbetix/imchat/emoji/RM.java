/*
 * Turns a resource reference written as "R.type.name" into its integer id by reflection over the
 * app's generated R class, and returns 0 whenever the text or the lookup fails.
 */
package com.talbetix.imchat.emoji;

public class RM {
    /**
     * 获取资源ID
     * @param i 资源名称, 如：R.drawable.chat_emoji_search 写成 R.drawable.chat_emoji_search
     * @return  资源ID
     */
    public static int getRId(String i){
        // For "R.drawable.chat_emoji_search" the split gives ["R", "drawable",
        // "chat_emoji_search"], so type is drawable and name is chat_emoji_search; any other part
        // count, or a first part other than R, returns 0.
        String[] check = i.split("\\.");
        int ret = 0;
        if(check.length != 3){
            return 0;
        }else{
            if(!check[0].equals("R")){
                return 0;
            }
        }
        String type = check[1];
        String name = check[2];
        try {
            // 获取资源ID
            Class<?>[] classes = Class.forName("com.talbetix.imchat" + ".R").getClasses();
            Class<?> desireClass = null;
            for (int j = 0; j < classes.length; ++j) {
                // Nested class names look like "com.talbetix.imchat.R$drawable", so the part
                // after '$' is compared with type.
                if (classes[j].getName().split("\\$")[1].equals(type)) {
                    desireClass = classes[j];
                    break;
                }
            }
            if (desireClass != null) {
                // The field is static, so the argument to getInt is not used as an instance; a
                // missing name throws and ends up in the catches below.
                ret = desireClass.getField(name).getInt(desireClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
