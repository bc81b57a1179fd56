/*
 * Stand-in for the platform's database route: it only holds the route name.
 */
package kd.bos.db;

public class DBRoute {

    private final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    @Override
    public String toString() {
        return routeKey;
    }
}
