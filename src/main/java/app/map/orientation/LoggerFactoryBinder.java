/*
 * Holds one AndroidLoggerFactory in an eagerly created singleton: the instance is built when the
 * class loads, getInstance returns it, and getLoggerFactory returns the same factory on every
 * call.
 */
package app.map.orientation;

/**
 * 持有日志工厂实例的单例
 */
public final class LoggerFactoryBinder {
    /**
     * 自身的一个静态类实例,单例
     */
    private static final LoggerFactoryBinder instance = new LoggerFactoryBinder();

    /**
     * 声明的API版本
     */
    public static String apiVersion = "1.6";

    /**
     * 工厂类的名称
     */
    private static final String factoryClassName = AndroidLoggerFactory.class
            .getName();

    /**
     * 日志工厂实例
     */
    private final LoggerFactory loggerFactory;

    /**
     * 返回自身实例
     * @return LoggerFactoryBinder 自身实例
     */
    public static final LoggerFactoryBinder getInstance() {
        return instance;
    }

    /**
     * 默认构造方法
     */
    private LoggerFactoryBinder() {
         //初始化
        this.loggerFactory = new AndroidLoggerFactory();
    }

    /**
     * 返回日志工厂实例
     * @return 日志工厂
     */
    public final LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }
}
