package w4;

/**
 * 用于富文本解析
 */

public class TagSpan {

    /**
     * 对应文字
     */
    public String text;
    /**
     * 开始位置
     */
    public int start;
    /**
     * 结束位置
     */
    public int end;
    /**
     * 富文本标签类型
     */
    public int type;
}
