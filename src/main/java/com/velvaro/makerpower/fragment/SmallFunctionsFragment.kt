/*
 * Shows up to twelve menu slots filled from a list of MenuBean entries passed in the fragment
 * arguments, and reports taps on any slot to an OnMenuClickListener. newInstance stores the list
 * in a Bundle. onAttach reads it into menuList and takes the host as listener if none was set.
 * onCreateView inflates the binding and then calls initView, which needs both in place.
 */
package com.velvaro.makerpower.fragment

import StringResolver.StringDecoder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvaro.makerpower.MenuBean
import com.velvaro.makerpower.databinding.SmallFunctionsLayoutBinding
import net.pelvovik.api.SdkEntry
import net.pelvovik.base.BaseV4Fragment

class SmallFunctionsFragment : BaseV4Fragment() {
    /**
     * Nullable, so the safe calls in initView drop taps while no listener is set. A listener given
     * through setMenuClickListener before attach is kept, since onAttach falls back to the host
     * only when this is null.
     */
    private var listener:OnMenuClickListener?=null
    lateinit var binding : SmallFunctionsLayoutBinding
    /**
     * Filled in onAttach from the arguments. initView dereferences it with !!, so the fragment
     * must be built through newInstance with a non-null list.
     */
    private var menuList: ArrayList<MenuBean>? = null

    interface OnMenuClickListener {
        fun onMenuItemSelected(name:String)
        fun onSecondaryAction()
    }


    fun setMenuClickListener(onClickMenu:OnMenuClickListener?){
        listener = onClickMenu
    }

    companion object {
        @JvmField
        val ARG_MENU_LIST: String = StringDecoder.decode("", "")
        @JvmField
        val ARG_PARAM2: String = StringDecoder.decode("", "")
        @JvmField
        val ARG_PARAM3: String = StringDecoder.decode("", "")

        /**
         * The list goes into the arguments so it is still there when the fragment is recreated
         * from saved state.
         */
        fun newInstance(menuList: ArrayList<MenuBean>?) =
            SmallFunctionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_MENU_LIST, menuList)
                }
            }
    }

    /**
     * List entries map to slots out of visual order: indices 0 to 3 go to slots 1, 5, 6 and 7,
     * indices 4 to 8 to slots 8 to 12, and indices 9 to 11 to slots 2 to 4, so entry 9 shows in
     * menuItem2.
     */
    fun initView() {
        menuList!!.let {
            // Fewer than 12 entries: fill the first items and hide the remaining slots
            if (it.size < 12) {
                binding.menuItem1.text = it[0].text
                binding.menuItem1.setDrawables(it[0].drawables)

                binding.menuItem5.text = it[1].text
                binding.menuItem5.setDrawables(it[1].drawables)

                binding.menuItem6.text = it[2].text
                binding.menuItem6.setDrawables(it[2].drawables)
                if (SdkEntry.getSdkService().uiConfig.isDeluxe)  {
                    binding.menuItem7.text = it[3].text
                    binding.menuItem7.setDrawables(it[3].drawables)
                }else{
                    // INVISIBLE keeps the hidden slot's space, so the visible slots stay in their
                    // grid positions.
                    binding.menuItem7.visibility=View.INVISIBLE
                }
                binding.menuItem8.visibility=View.INVISIBLE
                binding.menuItem9.visibility=View.INVISIBLE
                binding.menuItem10.visibility=View.INVISIBLE
                binding.menuItem11.visibility=View.INVISIBLE
                binding.menuItem12.visibility=View.INVISIBLE
                binding.menuItem2.visibility=View.INVISIBLE
                binding.menuItem3.visibility=View.INVISIBLE
                binding.menuItem4.visibility=View.INVISIBLE


            } else {
                // With twelve or more entries every slot is filled regardless of the deluxe flag;
                // entries past index 11 are not shown.
                binding.menuItem1.text = it[0].text
                binding.menuItem1.setDrawables(it[0].drawables)

                binding.menuItem5.text = it[1].text
                binding.menuItem5.setDrawables(it[1].drawables)

                binding.menuItem6.text = it[2].text
                binding.menuItem6.setDrawables(it[2].drawables)

                binding.menuItem7.text = it[3].text
                binding.menuItem7.setDrawables(it[3].drawables)

                binding.menuItem8.text = it[4].text
                binding.menuItem8.setDrawables(it[4].drawables)

                binding.menuItem9.text = it[5].text
                binding.menuItem9.setDrawables(it[5].drawables)

                binding.menuItem10.text = it[6].text
                binding.menuItem10.setDrawables(it[6].drawables)

                binding.menuItem11.text = it[7].text
                binding.menuItem11.setDrawables(it[7].drawables)

                binding.menuItem12.text = it[8].text
                binding.menuItem12.setDrawables(it[8].drawables)

                binding.menuItem2.text = it[9].text
                binding.menuItem2.setDrawables(it[9].drawables)

                binding.menuItem3.text = it[10].text
                binding.menuItem3.setDrawables(it[10].drawables)

                binding.menuItem4.text = it[11].text
                binding.menuItem4.setDrawables(it[11].drawables)
            }
        }

        // Each tap reports the tapped view's name rather than a list index.
        binding.menuItem1.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem1.name)
        }

        binding.menuItem5.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem5.name)
        }

        binding.menuItem6.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem6.name)
        }

        binding.menuItem7.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem7.name)
        }

        binding.menuItem8.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem8.name)
        }

        binding.menuItem9.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem9.name)
        }

        binding.menuItem10.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem10.name)
        }

        binding.menuItem11.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem11.name)
        }

        binding.menuItem12.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem12.name)
        }

        binding.menuItem2.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem2.name)
        }
        binding.menuItem3.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem3.name)
        }
        binding.menuItem4.setOnClickListener {
            listener?.onMenuItemSelected(binding.menuItem4.name)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A page restored from saved state skips the pager's createFragment: take the host's listener as it does
        if (listener == null) listener = context as? OnMenuClickListener
        // This runs before onCreateView, so menuList is loaded by the time initView reads it;
        // without arguments it stays null.
        arguments?.let {
            menuList = it.getParcelableArrayList(ARG_MENU_LIST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SmallFunctionsLayoutBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }
}
