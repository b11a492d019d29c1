package com.daldetec.booster.core.util;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * 类名工具
 *
 */
public final class ClassNameUtil {

    /** Compression computing result threshold. */
    private static final int DEFAULT_WIDTH = 40;
    /** Class Type Name cache. */
    private static LoadingCache<String, String> typeNameCache = Caffeine.newBuilder()
            .maximumSize(10000L)
            .expireAfterWrite(7, TimeUnit.DAYS)
            .build(ClassNameUtil::_compressFullTypeName);

    /**
     * 截取全类名的前缀(packageName)至每个包名保留一个字符; 该方法永不会返回Null
     * 且压缩后大小尽量不超过[width]大小
     *
     * @param type       类型对象
     * @return  压缩后的全类名
     */
    @Nonnull
    public static String compressFullTypeName(Class<?> type){

        return compressFullTypeName(type, DEFAULT_WIDTH);
    }

    /**
     * 截取全类名的前缀(packageName)至每个包名保留一个字符; 该方法永不会返回Null
     * 且压缩后大小尽量不超过[width]大小;
     * <p> 特别注意: 当width<=2时,取最后一个"."之后的类名
     *
     * @param type       类型对象
     * @param width     压缩后的结果宽度
     * @return          压缩后的全类名
     */
    @Nonnull
    public static String compressFullTypeName(Class<?> type,int width){
        if(type==null){
            throw new IllegalArgumentException("type cannot be null");
        }
        return compressFullTypeName(type.getName(), width);
    }

    /**
     * 截取全类名的前缀(packageName)至每个包名保留一个字符; 该方法永不会返回Null
     * 且压缩后大小尽量不超过[width]大小;
     *
     * @param fullTypeName 全类名
     * @return             压缩后的结果
     */
    @Nonnull
    public static String compressFullTypeName(String fullTypeName){
        return compressFullTypeName(fullTypeName, DEFAULT_WIDTH);
    }

    /**
     * 截取全类名的前缀(packageName)至每个包名保留一个字符; 该方法永不会返回Null
     * 且压缩后大小尽量不超过[width]大小;
     * <p> 特别注意: 当width<=2时,取最后一个"."之后的类名
     *
     * @param fullTypeName  全类名
     * @param width         压缩后的结果宽度
     * @return              压缩后的结果
     */
    @Nonnull
    public static String compressFullTypeName(String fullTypeName,int width){

        if(fullTypeName==null){
            throw new IllegalArgumentException("fullTypeName cannot be null");
        }else if(fullTypeName.endsWith(".")){
            throw new IllegalArgumentException("fullTypeName is error pattern with a dot ending");
        }else if(width <= 2){

            // With width 2 or less the package part is dropped entirely and no cache lookup is
            // made.
            int index = fullTypeName.lastIndexOf(".");
            if(index>-1){
                return fullTypeName.substring(index + 1);
            }
            return fullTypeName;
        }else{

            //获取缓存中的压缩结果,保守判断非空
            String compressedName = typeNameCache.get(fullTypeName);

            // The loader never returns null, so this branch is only a guard on the cache contract.
            if(compressedName==null){
                throw new IllegalArgumentException("compressedName cannot be null");
            }

            /**
             * 采用最简单的压缩算法,每次去掉最前面一段包名缩写(2个字符)
             */
            while (compressedName.length() > width && compressedName.contains(".")) {

                // Drops one leading "x." segment per pass, which assumes every package segment was
                // cut to one character; e.g. "c.p.b.c.u.ClassNameUtil" at width 15 becomes
                // "b.c.u.ClassNameUtil" and then "c.u.ClassNameUtil".
                compressedName = compressedName.substring(2);
            }

            return compressedName;
        }

    }

    /**
     * 将全类名的包名部分每段压缩为首字母,保留最后的类名; 该方法永不会返回Null
     *
     * @param fullTypeName  全类名
     * @return          压缩后的全类名
     */
    @Nonnull
    private static String _compressFullTypeName(@Nonnull String fullTypeName){

        // Every segment but the last is shortened to its first character; e.g. "com.daldetec.Foo"
        // gives "c.d.Foo".
        String[] segments= jodd.util.StringUtil.split(fullTypeName, ".");
        int total=segments.length;
        StringBuilder compressedName=new StringBuilder();
        String segment;

        for (int i = 0; i < total; i++) {

            segment=segments[i];
            if(i<total - 1) {
                // An empty segment, as in "a..B", still gets its dot, so the dot count matches the
                // input.
                if(segment!=null && segment.length()>0) {
                    compressedName.append(segment.charAt(0));
                }
                compressedName.append(".");
            }else {
                compressedName.append(segment);
            }
        }

        return compressedName.toString();
    }

    private ClassNameUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
