/*
 * Maps each FragmentType to a new registration step fragment, creating a fresh instance on every
 * call.
 */
package com.zenvonex.pavo.ui.regist;

import com.zenvonex.pavo.ui.BaseFragment;

/**
 * Description: fragment factory
 */
public class FragmentFactory {

    public enum FragmentType {
        RegistFirst,
        RegistSecond,
        RegistLast
    }

    public static BaseFragment createFragment(FragmentType type) {
        switch (type) {
            case RegistFirst:
                return new RegistStepFirst();
            case RegistSecond:
                return new RegistStepSecond();
            case RegistLast:
                return new RegistStepLast();
        }

        // Reached only by a constant with no case; all three current constants return above.
        throw new NoClassDefFoundError("Can not find the corresponding fragment");
    }
}
