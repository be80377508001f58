/*
 * Keeps a per-thread stack of context strings and gives each entry an ANSI foreground color when
 * it is pushed. push builds an NDCElement from the thread's current stack before adding it. The
 * element's constructor asks ColorPicker for a color. ColorPicker caches one color per pair of
 * parent list and text, so the same path keeps the same color while it stays cached. A new choice
 * avoids the parents' colors where it can and rotates through the colors that remain.
 */
package com.soltevo.common.logging;

import com.google.common.base.Function;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.soltevo.common.ansi.AnsiColor;
import com.soltevo.common.ansi.AnsiFormat;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/** 
 * A nested diagnostic context, kept as a stack per thread in a {@link ThreadLocal}.
 * <p>
 * Each context element also stores a color used when printing it.
 */

public class NDC {
    /**
     * Each thread lazily gets its own ArrayDeque. push and pop both work on the head, so the head
     * is the top of the stack.
     */
    private static final ThreadLocal<Deque<NDCElement>> STACKS =
            new ThreadLocal<Deque<NDCElement>>() {
        @Override
        protected Deque<NDCElement> initialValue() {
            return new ArrayDeque<NDCElement>();
        }
    };
    
    private NDC() {
    }
    
    public static void push(String s) {
        Deque<NDCElement> stack = STACKS.get();
        // The element is built before it is pushed, so its parents hold only the enclosing
        // elements and never the new one.
        stack.push(new NDCElement(stack, s));
    }

    /**
     * Pushes in argument order, so the last argument ends on top: push("a", "b") followed by pop()
     * returns "b".
     */
    public static void push(String... s) {
        for (String elem : s) {
            push(elem);
        }
    }
    
    /**
     * Removes the top element; returns its text, or null if the stack is empty.
     */
    public static String pop() {
        try {
            // ArrayDeque.pop throws NoSuchElementException on an empty deque, and that case
            // becomes the null result.
            return STACKS.get().pop().getText();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    /**
     * Removes up to the given number of elements, stopping when the stack is empty.
     */
    public static void pop(int i) {
        Deque<NDCElement> stack = STACKS.get();
        try {
            // A zero or negative count pops nothing. With two elements, pop(5) removes both, then
            // the third pop throws and the exception ends the loop.
            for (int j = 0; j < i; ++j) {
                stack.pop();
            }
        } catch (NoSuchElementException e) {
        }
    }

    public static void clear() {
        STACKS.get().clear();
    }
    
    public static String[] getElements() {
        // use descending iterator, because the current top-level context
        // item is the first item in the list
        List<String> result = Lists.newArrayList();
        for (Iterator<NDCElement> i = get().descendingIterator(); i.hasNext();) {
            result.add(i.next().text);
        }
        return result.toArray(new String[result.size()]);
    }
    
    /**
     * Returns the calling thread's live deque rather than a copy, so changes made through it
     * affect that thread's context.
     */
    static Deque<NDCElement> get() {
        return STACKS.get();
    }
    
    /**
     * An entry in the diagnostic context stack.
     */
    static class NDCElement {
        /**
         * Maps parent elements to their colors so the picker can remove those colors from its
         * candidates.
         */
        private static final Function<NDCElement, AnsiColor> COLOR_SELECTOR =
                new Function<NDC.NDCElement, AnsiColor>() {
            @Override
            public AnsiColor apply(NDCElement input) {
                return input.getColor();
            }
        };
        
        private final AnsiFormat format;
        private final String text;
        
        /**
         * Creates a new NDC element instance.
         * @param parents the current contents of the NDC stack (see {@link NDC#get()})
         * @param text the text of the new NDC element
         */
        NDCElement(Deque<NDCElement> parents, String text) {
            this.text = text;
            // The parent deque is passed while still live, but NDCPath copies it into an immutable
            // list before it is used as a cache key.
            this.format = new AnsiFormat(ColorPicker.pickColor(parents, text), null, null);
        }
        
        String getText() {
            return text;
        }
        
        String getColoredText() {
            return format.apply(text);
        }
        
        AnsiColor getColor() {
            return format.getForeground();
        }
        
        @Override
        public int hashCode() {
            return new HashCodeBuilder()
                    .append(format)
                    .append(text)
                    .toHashCode();
        }
        
        /**
         * Two elements are equal when both color and text match, and parent lists used as cache
         * keys compare element by element with this method.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof NDCElement)) {
                return false;
            }
            NDCElement that = (NDCElement) obj;
            return new EqualsBuilder()
                    .append(this.format, that.format)
                    .append(this.text, that.text)
                    .isEquals();
        }
        
        @Override
        public String toString() {
            return text;
        }
    }
    
    /**
     * Bookkeeping for NDC colors. Picks a color that differs from the colors of the
     * parent elements where possible, rotating through the remaining colors.
     */
    private static class ColorPicker {
        private static final Set<AnsiColor> COLORS = EnumSet.of(
                AnsiColor.RED, AnsiColor.GREEN, AnsiColor.YELLOW,
                AnsiColor.BLUE, AnsiColor.MAGENTA, AnsiColor.CYAN);
        
        /**
         * Shared by all threads, this counter rotates colors among elements pushed onto an empty
         * stack.
         */
        private static final AtomicInteger ROOT_COUNTER = new AtomicInteger();
        /**
         * Holds one counter per parent list, so sibling paths under the same parents step through
         * colors in turn. An entry idle for ten minutes, or pushed out past 500 entries, is
         * reloaded as a fresh counter starting at zero.
         */
        private static final LoadingCache<List<NDCElement>, AtomicInteger> CHILD_COUNTS =
                CacheBuilder.newBuilder()
                .expireAfterAccess(10, TimeUnit.MINUTES)
                .maximumSize(500)
                .build(new CacheLoader<List<NDCElement>, AtomicInteger>() {
            @Override
            public AtomicInteger load(List<NDCElement> input) {
                return new AtomicInteger();
            }
        });
        
        private static final LoadingCache<NDCPath, AnsiColor> CACHE =
                CacheBuilder.newBuilder()
                .expireAfterAccess(10, TimeUnit.MINUTES)
                .maximumSize(500)
                .build(new CacheLoader<NDCPath, AnsiColor>() {
            @Override
            public AnsiColor load(NDCPath key) {
                // Example: with parents colored RED and GREEN, the candidates are YELLOW, BLUE,
                // MAGENTA and CYAN. If the parents use all six colors, the full set is used again.
                Set<AnsiColor> colors = EnumSet.copyOf(COLORS);
                colors.removeAll(Collections2.transform(key.parents, NDCElement.COLOR_SELECTOR));
                if (colors.isEmpty()) {
                    colors = COLORS;
                }
                AtomicInteger counter;
                if (key.parents.isEmpty()) {
                    counter = ROOT_COUNTER;
                } else {
                    counter = CHILD_COUNTS.getUnchecked(key.parents);
                }
                // EnumSet iterates in enum declaration order. With four candidates and a counter
                // value of 5, the index is 1, which gives the second candidate. The counter only
                // advances on a cache miss.
                int colorIndex = counter.getAndIncrement() % colors.size();
                return Iterables.get(colors, colorIndex);
            }
        });
        
        /**
         * Cache key made of a snapshot of the parent elements plus the new text. Equal paths share
         * one cached color.
         */
        private static class NDCPath {
            private List<NDCElement> parents;
            private String text;
            
            NDCPath(Deque<NDCElement> parents, String text) {
                this.parents = ImmutableList.copyOf(parents);
                this.text = text;
            }
            
            @Override
            public int hashCode() {
                return new HashCodeBuilder()
                        .append(parents)
                        .append(text)
                        .toHashCode();
            }
            
            @Override
            public boolean equals(Object obj) {
                if (!(obj instanceof NDCPath)) {
                    return false;
                }
                NDCPath that = (NDCPath) obj;
                return new EqualsBuilder()
                        .append(this.parents, that.parents)
                        .append(this.text, that.text)
                        .isEquals();
            }
        }
        
        /**
         * getUnchecked loads on a miss, so the first push of a path fixes its color until the
         * entry expires or is evicted.
         */
        static AnsiColor pickColor(Deque<NDCElement> parents, String text) {
            return CACHE.getUnchecked(new NDCPath(parents, text));
        }
    }
}
