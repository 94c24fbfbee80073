package paging.data.loader;

/**
 * 分页加载器
 */
public class PageLoader {
}
