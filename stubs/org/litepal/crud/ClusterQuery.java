/*
 * Stand-in: a small working replacement for the LitePal ORM's chained query, written for this app
 * from its callers. Not the real library. Made by DataSupport.where(...) / DataSupport.select(...).
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] columns;
    private String[] conditions;
    private String order;
    private int limit = -1;
    private int offset;

    ClusterQuery() {
    }

    /** Conditions {"column = ? and ...", value, ...}; the values are bound, not concatenated. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** ORDER BY text, e.g. "date desc". */
    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    /** Runs the query and returns the matching rows as model objects. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, order, limit, offset);
    }
}
