package me.bolo.android.client.layout.broadcast;

/**
 * Implementations return the offset angles for a group of size items that share totalDegree.
 */
public interface IDegreeProvider {
    /**
     * 获取一组数据的扰动角度。
     * @param totalDegree 总的显示角度
     */
    public float[] getDegrees(int size, float totalDegree);
}
