package com.xyz.network.task;

/**
 * Stand-in for the task library's unit of work: TaskManager calls work() on its background thread.
 */
public abstract class Worker {
    public abstract void work();
}
