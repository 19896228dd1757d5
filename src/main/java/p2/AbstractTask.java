/*
 * Runnable queue task; next links each task to its successor.
 */
package p2;

/**
 * 抽象队列的任务类
 */
public abstract class AbstractTask implements Runnable {

    public AbstractTask next;
}
