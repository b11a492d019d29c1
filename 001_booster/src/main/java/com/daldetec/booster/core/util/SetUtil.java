package com.daldetec.booster.core.util;

import com.daldetec.booster.core.InternalException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.javatuples.Pair;
import org.javatuples.Triplet;

/**
 * HashSet强化工具
 *
 */
public class SetUtil {

    /**
     * 俩HashSet的并集
     *
     * @param baseSet	集合
     * @param set		集合
     * @return	新的集合(不影响原来的集合)
     */
    public static<E> Set<E> addAll(Set<E> baseSet, Set<E> set) {

        Set<E> updated=new HashSet<>(baseSet);
        updated.addAll(set);
        return updated;
    }

    /**
     * 多个HashSet的并集
     *
     * @param sets	任意个HashSet
     * @return	新的集合(不影响原来的集合)
     */
    @SafeVarargs
    public static<E> Set<E> union(Set<E>... sets) {

        Set<E> unionSet=new HashSet<>();
        Stream
        .of(sets)
        .forEach(unionSet::addAll);
        return unionSet;
    }
    
    /**
     * 若集合中存在相等元素,则用目标元素替换之;否则不添加
     *
     * @param set	原有集合，不会发生改变
     * @param e		目标元素，若存在相等元素,则更新该元素
     * @return		新的集合(不影响原来的集合)
     */
    public static<E> Set<E> replace(Set<E> set, E e) {
    	
    	Set<E> newSet = new HashSet<>(set);
		// Removing first and then adding stores the new instance, because HashSet.add keeps the
		// existing element when an equal one is present.
		if (newSet.removeIf(ele -> Objects.equals(ele, e))) {

			newSet.add(e);
			return newSet;
		}else {
			
			return newSet;
		}
	}

    /**
     * 合并集合,不允许element重复
     *
     * @param set     父集合
     * @param e       元素
     * @return        合并集合
     * @see HashSet#add(Object)
     */
    public static<E> Set<E> merge(Set<E> set, E e) {

        return merge(set, Collections.singleton(e));
    }

    /**
     * 合并集合,不允许element重复
     *
     * @param set1     父集合
     * @param set2     子集合
     * @return         合并集合
     * @see HashSet#addAll(Collection)
     */
    public static<E> Set<E> merge(Set<E> set1, Set<E> set2) {

        return merge(set1, set2,false);
    }

    /**
     * 合并集合,是否允许element重复取决于参数[allowRepeat]
     *
     * @param set1          父集合
     * @param set2          子集合
     * @param allowRepeat   是否允许重复
     * @return              合并集合
     * @see HashSet#addAll(Collection)
     */
    public static<E> Set<E> merge(Set<E> set1, Set<E> set2,boolean allowRepeat) {

        // The expected size is the sum of both sizes, so any shared element shrinks the union and
        // raises the error; e.g. {a,b} and {b,c} give 3 against the expected 4.
        int expectSize = set1.size() + set2.size();
        Set<E> set = Stream
                .concat(set1.stream(), set2.stream())
                .collect(Collectors.toSet());

        if((!allowRepeat) && set.size() != expectSize){
            throw new InternalException("The two set cannot repeat, set1 = " + set1 + ", set2 = " + set2);
        }

        return set;
    }

    /**
     * 判断两集合元素是否完全一致 ( 包括元素和数量 )
     *
     * @param pList 	集合
     * @param qList 	集合
     * @return	true/false
     * @see {@link SetUtil#differ(Set, Set)}
     */
    public static<E> boolean match(Set<E> pList, Set<E> qList){

        // Sets hold no duplicates, so equal sizes plus every p finding a partner covers both the
        // elements and their count.
        if (pList.size() != qList.size())
            return false;

        Triplet<Set<E>, Set<Pair<E, E>>, Set<E>> triple = differ(pList, qList);

        return triple.getValue0().isEmpty()
                && triple.getValue2().isEmpty()
                && triple.getValue1().size() == pList.size();
    }

    /**
     * 比较两集合
     *
     * @param pList P集合
     * @param qList Q集合
     * @param <E>	泛型
     * @return 3个集合组成的元祖，分别为<br>
     *          0: {@code pSet} {@code qSet} 的差集，即在 {@code pSet} 而不在 {@code qSet} 中的元素<br>
     *          1: 俩个集合都存在的对象<br>
     *          2: {@code qSet} {@code pSet} 的差集，即在 {@code qSet} 而不在 {@code pSet} 中的元素
     * @see SetUtil#differ(Set, Set, BiPredicate)
     */
    public static<E> Triplet<Set<E>, Set<Pair<E, E>>, Set<E>> differ(Set<E> pList, Set<E> qList) {

        return differ(pList, qList, Objects::equals);
    }

    /**
     * 比较两集合,通过可变判定函数equator
     *
     * @param pList     P集合
     * @param qList     Q集合
     * @param equator    判定函数
     * @param <P> P类集合
     * @param <Q> Q类集合
     * @return 3个集合组成的元祖，分别为<br>
     *          0: {@code pSet} {@code qSet} 的差集，即在 {@code pSet} 而不在 {@code qSet} 中的元素<br>
     *          1: 俩个集合都存在的对象<br>
     *          2: {@code qSet} {@code pSet} 的差集，即在 {@code qSet} 而不在 {@code pSet} 中的元素
     */
    public static<P, Q> Triplet<Set<P>, Set<Pair<P, Q>>, Set<Q>> differ(Set<P> pList, Set<Q> qList, BiPredicate<P, Q> equator) {

        Set<P> pOnly = pList
                .stream()
                .filter(p -> !SetUtil.contains(qList, p, (q, p1) -> equator.test(p1, q)))
                .collect(Collectors.toSet());

        // When the equator lets several q match one p, findAny picks one arbitrarily, so the
        // paired q is not fixed.
        Set<Pair<P, Q>> both = pList
                .stream()
                .map(p -> SetUtil.containsGet(qList, p, (q1, p1) -> equator.test(p1, q1))
                        .map(q -> Pair.with(p, q))
                        .orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        Set<Q> qOnly = qList
                .stream()
                .filter(q -> !SetUtil.contains(pList, q, equator))
                .collect(Collectors.toSet());

        return Triplet.with(pOnly, both, qOnly);
    }

    /**
     * 是否存在与元素{@code u}相等的元素{@code t}，使用比较器判定相等
     *
     * @param set 集合
     * @param u   泛型为{@code U}的对象
     * @param equator 相等判定器
     * @param <T> 泛型
     * @param <U> 泛型
     * @return 若集合内存在相等元素，则返回true，否则将false
     */
    public static<T, U> boolean contains(Set<T> set, U u, BiPredicate<T, U> equator) {
        // This is a linear scan, so differ costs O(|P|·|Q|) whatever the set implementation.
        return set.stream().anyMatch(t -> equator.test(t, u));
    }

    /**
     * 如果存在与元素{@code u}相等的元素{@code t}，使用比较器判定相等则取出
     *
     * @param set 集合
     * @param u   泛型为{@code U}的对象
     * @param equator 相等判定器
     * @param <T> 泛型
     * @param <U> 泛型
     * @return 返回{@code Optional}对象，该容器中容纳了满足条件的元素
     */
    public static<T,U> Optional<T> containsGet(Set<T> set, U u, BiPredicate<T,U> equator) {
        return set.stream()
                .filter(t -> equator.test(t,u))
                .findAny();
    }
}
