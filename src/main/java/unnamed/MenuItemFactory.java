package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Proxy;

/**
 * Makes a MenuItem that carries only an id, to hand a menu event to code that reads the id.
 */
public class MenuItemFactory {

    public static MenuItem create(int id) {
        return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
            new Class<?>[]{MenuItem.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getItemId":
                        return id;
                    case "hashCode":
                        return id;
                    case "equals":
                        // Equality is identity: two items made with the same id are not equal,
                        // though their hashCode matches.
                        return proxy == args[0];
                    case "toString":
                        return "MenuItem " + id;
                    default:
                        Class<?> type = method.getReturnType();
                        // Setters return the item for chaining; other getters report nothing set.
                        if (type == MenuItem.class) return proxy;
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == char.class) return '\0';
                        // Other types, including long and float, get null. For a primitive return
                        // type, Proxy turns that null into a NullPointerException.
                        return null;
                }
            });
    }
}
