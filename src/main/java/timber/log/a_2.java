/*
 * A static logging facade. The static methods hand each call to the dispatcher tree d, which
 * forwards it to every tree in the volatile array c. Each b_2 tree reduces a call to a priority,
 * tag and message and passes them to its own h, which subclasses implement to produce the output.
 * a and c log messages, and b and d log throwables.
 */
package timber.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class a_2 {
    private static final b_2[] a = new b_2[0];
    private static final List<b_2> b = new ArrayList<>();
    /**
     * Starts as the shared empty array, so logging with no trees does nothing; each loop reads the
     * field once and iterates that snapshot.
     */
    static volatile b_2[] c = a;
    private static final b_2 d = new b_2() {
        @Override
        public void d(String message, Object... args) {
            for (b_2 tree : a_2.c) {
                tree.d(message, args);
            }
        }

        @Override
        public void j(String message, Object... args) {
            for (b_2 tree : a_2.c) {
                tree.j(message, args);
            }
        }

        @Override
        public void k(Throwable t) {
            for (b_2 tree : a_2.c) {
                tree.k(t);
            }
        }

        @Override
        public void e(Throwable t) {
            for (b_2 tree : a_2.c) {
                tree.e(t);
            }
        }

        // The dispatcher overrides every public logging method to forward the call, so those
        // methods never reach this h.
        @Override
        protected void h(int priority, String tag, @NotNull String message, Throwable t) {
            throw new AssertionError("Missing override for log method.");
        }
    };

    private a_2() {
        throw new AssertionError("No instances.");
    }

    public static void b(Throwable t) {
        d.e(t);
    }

    public static void a(String message, Object... args) {
        d.d(message, args);
    }

    public static void c(String message, Object... args) {
        d.j(message, args);
    }

    public static void d(Throwable t) {
        d.k(t);
    }

    public abstract static class b_2 {
        /**
         * Holds a one-shot tag per thread, which c reads and clears.
         */
        final ThreadLocal<String> a = new ThreadLocal<>();

        @Deprecated
        protected boolean f(int priority) {
            return true;
        }

        protected abstract void h(int priority, String tag, @NotNull String message, Throwable t);

        String c() {
            String explicitTag = this.a.get();
            if (explicitTag != null) {
                this.a.remove();
            }
            return explicitTag;
        }

        public void d(String message, Object... args) {
            // d logs at priority 4 and j at priority 5; k and e log a throwable alone, at 5 and 4.
            i(4, null, message, args);
        }

        public void j(String message, Object... args) {
            i(5, null, message, args);
        }

        public void k(Throwable t) {
            i(5, t, null);
        }

        public void e(Throwable t) {
            i(4, t, null);
        }

        /**
         * Subclasses may override this to filter by tag and priority; by default every entry
         * passes.
         */
        protected boolean g(String tag, int priority) {
            return f(priority);
        }

        private void i(int priority, Throwable t, String message, Object... args) {
            // The tag is taken before filtering, so it is cleared even when the entry is then
            // dropped.
            String tag = c();
            if (!g(tag, priority)) {
                return;
            }
            // An empty message counts as none: with no throwable nothing is logged, otherwise the
            // stack trace becomes the message.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    return;
                }
                message = b(t);
            } else {
                // Formatting runs only when arguments are given, so a message containing % but no
                // args is logged literally; a throwable's trace is appended after a newline.
                if (args != null && args.length > 0) {
                    message = a(message, args);
                }
                if (t != null) {
                    message = message + '\n' + b(t);
                }
            }
            h(priority, tag, message, t);
        }

        protected String a(@NotNull String message, @NotNull Object[] args) {
            return String.format(message, args);
        }

        private String b(Throwable t) {
            StringWriter sw = new StringWriter(256);
            // The writer does not autoflush, so the flush is needed before reading the buffer.
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }
}
